/*
 * Endpoints of the main module, all POST requests relative to the base URL. Each returns
 * BaseTask<RT<...>>, so CreateTaskFactory's adapter has Gson parse the RT envelope with the given
 * data type. Only the push binding sends a body.
 */
package com.pribevan.xsb_main;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_main.bean.BindPushClientIdRequest;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.bean.MainHomeAdResponse;
import com.pribevan.xsb_main.bean.NewsConfigResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface MainService {
    @POST("push/bind")
    BaseTask<RT<BaseResponse>> bindPushClientId(@Body BindPushClientIdRequest request);

    @POST("main/home_config")
    BaseTask<RT<HomeConfigResponse>> getHomeConfig();

    @POST("main/news_config")
    BaseTask<RT<NewsConfigResponse>> getNewsConfig();

    @POST("main/function_switchers")
    BaseTask<RT<MainFunctionSwitcherResponse>> getFunctionSwitchers();

    @POST("main/home_ad")
    BaseTask<RT<MainHomeAdResponse>> getHomeAd();
}
