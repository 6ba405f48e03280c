/*
 * Shows a list of news items passed in the arguments under "RECOMMEND_KEY", and hands each clicked
 * item to NewsJumpUtils.open.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsVoiceAlbumRecommendFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code, with no layout inflated, and it is the fragment's whole view.
        XRecyclerView list = new XRecyclerView(getContext());
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(getActivity());
        adapter.setOnItemClickListener((view, item, position) -> NewsJumpUtils.open((NewsBean) item, this, view));
        // The arguments must hold this list; its items go into the adapter's data before the
        // adapter is attached to the list.
        adapter.getData().addAll(getArguments().getParcelableArrayList("RECOMMEND_KEY"));
        list.setAdapter(adapter);
        return list;
    }
}
