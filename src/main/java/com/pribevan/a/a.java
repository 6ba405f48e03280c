package com.pribevan.a;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news.response.NewsSearchResultResponse;

import java.util.List;
import java.util.Map;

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

    /** A topic's news groups; body {"id": topic id}. */
    @POST("api/news/topic_groups")
    BaseTask<RT<List<NewsTopicGroup>>> getTopicGroups(@Body Map<String, String> topic);

    /** A page of a topic group's news. */
    @POST("api/news/topic_group_news")
    BaseTask<RT<NewsListResponse>> q(@Body NewsDetailTopicListRequest request);

    /** Hot search words. */
    @POST("api/news/search_hot")
    BaseTask<RT<NewsHotSearchResponse>> Q();

    /** Search words that start with or contain the keyword. */
    @POST("api/news/search_keywords")
    BaseTask<RT<NewsHotSearchResponse>> D(@Body NewsKeyWordSearchRequest request);

    /** Local-number names that start with or contain the keyword. */
    @POST("api/news/local_number_keywords")
    BaseTask<RT<NewsHotSearchResponse>> o(@Body NewsKeyWordSearchRequest request);

    /** A page of news matching the keyword; the first page also carries the matching services. */
    @POST("api/news/search")
    BaseTask<RT<NewsSearchResultResponse>> F(@Body NewsKeyWordSearchRequest request);
}
