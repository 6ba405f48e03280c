/*
 * Shows one topic group's news in a paged list. The group comes from the fragment arguments, and
 * its id seeds a NewsDetailTopicListRequest that getData sends through CreateTaskFactory. Results
 * arrive at the two @MvpNetResult methods, which stop the loading view and either hand the page to
 * the XRecyclerView or show an error. Paging uses request.start as a cursor: it is cleared for a
 * first page and taken from the last shown item for the next one.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.core.network.api.ApiCall;
import com.pribevan.e.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.activity.NewsDetailTopic_NewMoreActivity;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsTopicTabFragment extends BaseFragment implements OnItemClickListener<Object> {
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.rcv_newsList)
    XRecyclerView rcv_newsList;

    NewsBeanListAdapter adapter;
    NewsDetailTopicListRequest request;
    NewsDetailTopic_NewMoreActivity activity;
    NewsTopicGroup group;
    /**
     * Holds only the most recent task from getData, so onDestroyView can cancel just that one.
     */
    ApiCall apiCall;

    /**
     * LOAD also shows the full-screen loading view. LOAD and FLASH clear start so the first page
     * is requested. MORE sends the sort_number of the last item in the adapter, so the next page
     * follows what is already shown.
     */
    public void getData(LoadType type) {
        if (type == LoadType.LOAD) lv_loading.startLoading("正在加载");
        if (type == LoadType.LOAD || type == LoadType.FLASH) {
            this.request.start = null;
        } else {
            request.start = adapter.getNewsBean(adapter.getData().size() - 1).sort_number;
        }
        apiCall = CreateTaskFactory.createTask(this, type, com.pribevan.a.NewsService.get().getTopicGroupNews(request), 0);
    }

    /**
     * Receives the error message and network code. With an empty list, the loading view becomes an
     * error page for that code. If items are already shown, they stay and only a toast with the
     * message appears.
     */
    @MvpNetResult(isSuccess = false)
    public void getGroupNewsListFail(String message, int NetworkCode, LoadType type) {
        lv_loading.stopLoading();
        rcv_newsList.stopFlashOrLoad(type, getString(R.string.news_load_more_error));
        if (Utils.isEmpty(adapter.getData())) {
            Utils.showError(lv_loading, NetworkCode);
        } else {
            ToastUtils.show(getContext(), message);
        }
    }

    /**
     * Passes the article list to the list view together with whether Utils.hasMore reports further
     * pages for it.
     */
    @MvpNetResult
    public void getGroupNewsListSuccess(NewsListResponse response, LoadType type) {
        lv_loading.stopLoading();
        rcv_newsList.notifyComplete(type, response.article_list, Utils.hasMore(response.article_list));
    }

    /**
     * Returns null when the fragment has no arguments, and initView then builds the request with
     * group id 0.
     */
    public NewsTopicGroup getNewsGroup() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getParcelable("group");
        }
        return null;
    }

    public int getPosition() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getInt("positionKey");
        }
        return 0;
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        activity = (NewsDetailTopic_NewMoreActivity) getActivity();
        rcv_newsList.setFlashEnable(false);
        rcv_newsList.setIsHuiTan(false);
        adapter = new NewsBeanListAdapter(getActivity()).setLastNeedRadios(getResources().getBoolean(R.bool.news_bg_news_list_last));
        group = getNewsGroup();
        rcv_newsList.setAdapter(adapter);
        // The request is built once and reused. getData only changes its start field between
        // calls.
        request = new NewsDetailTopicListRequest(group == null ? 0L : group.group_id);
        rcv_newsList.setXRecyclerViewListener(new com.pribevan.view.xrecyclerview.XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                getData(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                getData(LoadType.MORE);
            }
        });
        // The first page loads right away. The reload listener below repeats the same LOAD when
        // the loading view asks for a reload.
        getData(LoadType.LOAD);

        adapter.setOnItemClickListener(this);
        /*加载界面点击重新加载*/
        lv_loading.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                getData(LoadType.LOAD);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels the last request sent by getData, if there is one, before the base class tears
        // the view down.
        if (apiCall != null) apiCall.cancel();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View view, Object item, int pos) {
        // Rapid repeat taps are dropped via ClickTracker. Only NewsBean items are opened, and any
        // other item type is ignored.
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        if (item instanceof NewsBean) {
            NewsJumpUtils.open((NewsBean) item,this,view);
        }
    }
}
