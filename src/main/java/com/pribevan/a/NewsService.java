/*
 * Declares the news, article, audio, favourite and comment endpoints as POST requests. get builds
 * an implementation through CreateTaskFactory. Each method returns a BaseTask carrying a call
 * whose result is RT wrapping that endpoint's response type, with request objects or maps sent as
 * the @Body. A presenter can run a returned task through IBasePresenter.getHttpData with a request
 * code.
 */
package com.pribevan.a;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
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
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.GetNewsVideoPlayRequest;
import com.pribevan.xsb_news.request.GetNewsVoiceAlbumProgrammeRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsVoiceAlbumProgrammeListResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NewsService {
    /**
     * Each call asks the factory for the implementation, so callers chain directly, as in
     * NewsService.get().getDetail(request).
     */
    static NewsService get() {
        return CreateTaskFactory.createService(NewsService.class);
    }

    /**
     * Takes no body; the channel list comes back as a list of NewsTab inside RT.
     */
    @POST("api/news/channels")
    BaseTask<RT<List<NewsTab>>> getNewsTabs();

    /**
     * Fetches one page of a channel's news, selected by the fields of NewsListRequest.
     */
    @POST("api/news/channel_news")
    BaseTask<RT<NewsListResponse>> getNewsList(@Body NewsListRequest request);

    /** A topic's news groups; body {"id": topic id}. */
    @POST("api/news/topic_groups")
    BaseTask<RT<List<NewsTopicGroup>>> getTopicGroups(@Body Map<String, String> topic);

    /**
     * Fetches the news of one topic group, the counterpart of getTopicGroups once a group is
     * chosen.
     */
    @POST("api/news/topic_group_news")
    BaseTask<RT<NewsListResponse>> getTopicGroupNews(@Body NewsDetailTopicListRequest request);

    @POST("api/news/search_hot")
    BaseTask<RT<NewsHotSearchResponse>> getHotSearch();

    /**
     * getSearchKeywords, getLocalNumberKeywords and search all take NewsKeyWordSearchRequest; the
     * first two return the same NewsHotSearchResponse shape as getHotSearch.
     */
    @POST("api/news/search_keywords")
    BaseTask<RT<NewsHotSearchResponse>> getSearchKeywords(@Body NewsKeyWordSearchRequest request);

    @POST("api/news/local_number_keywords")
    BaseTask<RT<NewsHotSearchResponse>> getLocalNumberKeywords(@Body NewsKeyWordSearchRequest request);

    @POST("api/news/search")
    BaseTask<RT<NewsSearchResultResponse>> search(@Body NewsKeyWordSearchRequest request);

    @POST("api/article/detail")
    BaseTask<RT<NewsDetailResponse>> getDetail(@Body GetNewsDetailRequest request);

    /**
     * Fetches the programme list of an audio album, typed as NewsVoiceAlbumProgrammeListResponse.
     */
    @POST("api/article/audio_list")
    BaseTask<RT<NewsVoiceAlbumProgrammeListResponse>> getProgrammes(@Body GetNewsVoiceAlbumProgrammeRequest request);

    /**
     * Posted to the audio play path with a GetNewsVideoPlayRequest body; only a BaseResponse comes
     * back.
     */
    @POST("api/audio/play")
    BaseTask<RT<BaseResponse>> play(@Body GetNewsVideoPlayRequest request);

    /**
     * like, collect, commentCreate and commentDelete send free-form maps, so callers set the key
     * names and nothing here checks them.
     */
    @POST("api/article/like")
    BaseTask<RT<BaseResponse>> like(@Body Map<String, Object> body);

    /** {id, action}: collects (action true) or uncollects the article. */
    @POST("api/favorite/collect")
    BaseTask<RT<BaseResponse>> collect(@Body Map<String, Object> body);

    /**
     * Fetches an article's comments, paged by GetNewsCommentRequest.
     */
    @POST("api/comment/list")
    BaseTask<RT<NewsCommentResponse>> getComments(@Body GetNewsCommentRequest request);

    @POST("api/comment/like")
    BaseTask<RT<BaseResponse>> commentLike(@Body GetNewsCommentZanRequest request);

    @POST("api/comment/create")
    BaseTask<RT<BaseResponse>> commentCreate(@Body Map<String, Object> body);

    @POST("api/comment/delete")
    BaseTask<RT<BaseResponse>> commentDelete(@Body Map<String, Object> body);
}
