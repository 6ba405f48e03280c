package com.pribevan.a;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** The news API service; a() gives its instance. */
public interface a {
    static a a() {
        return CreateTaskFactory.createService(a.class);
    }

    /** The news channels of the main screen. */
    @POST("api/news/channels")
    BaseTask<RT<List<NewsTab>>> getNewsTabs();

    /** A page of a channel's news; the first page carries its second-level channels, if any. */
    @POST("api/news/channel_news")
    BaseTask<RT<NewsListResponse>> getNewsList(@Body NewsListRequest request);
}
