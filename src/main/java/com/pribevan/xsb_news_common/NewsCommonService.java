/*
 * Retrofit interface in which setLiveReminder posts a NewsLiveReminderSetRequest as the body to
 * api/news/live_reminder and returns a BaseTask that wraps an RT of BaseResponse.
 */
package com.pribevan.xsb_news_common;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news_common.request.NewsLiveReminderSetRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NewsCommonService {
    @POST("api/news/live_reminder")
    BaseTask<RT<BaseResponse>> setLiveReminder(@Body NewsLiveReminderSetRequest request);
}
