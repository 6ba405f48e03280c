/*
 * Builds NewsTabFragment instances. The channel goes into the arguments Bundle under the key
 * "NewsTab", which the fragment reads back in getTab().
 */
package com.pribevan.xsb_news;

import android.os.Bundle;

import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;

public class NewsFragmentFactory {
    public static NewsTabFragment create(NewsTab tab) {
        NewsTabFragment fragment = new NewsTabFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("NewsTab", tab);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** A second-level channel; response, when given, is its first page, already fetched. */
    public static NewsTabFragment createSecondTab(NewsTab tab, NewsListResponse response) {
        // Reuses create so the argument key stays the same. The response is set on a field, not in
        // the Bundle, so it lives only in this fragment instance.
        NewsTabFragment fragment = create(tab);
        fragment.response = response;
        return fragment;
    }
}
