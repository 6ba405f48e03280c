/*
 * Application class that runs early setup in attachBaseContext and passes startup work to AppStart
 * in onCreate. Network results come back through @MvpNetResult methods matched by request code: 5
 * for function switchers, 6 for home config, 7 for the home ad and 8 for news list config. Their
 * results go into fields, into application tags, or through AppStart and AppHelper. As activity
 * lifecycle callbacks, it counts started activities, records the splash component, pauses video
 * playback and may change the app icon when the current activity stops.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cn.daily.news.analytics.a;

import com.core.network.BaseTask;
import com.igexin.sdk.PushManager;
import com.meituan.android.walle.h;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.xsb_main.bean.BindPushClientIdRequest;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.bean.MainHomeAdResponse;
import com.pribevan.xsb_main.bean.NewsConfigResponse;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_news.activity.NewsDetailVideoActivity;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.pribevan.xsb_statistics.StatisticsConfig;

public class XSBApplication extends XSBCoreApplication implements StatisticsConfig, Application.ActivityLifecycleCallbacks {
    public static final String BUGLY_APP_ID = "BUGLY_APP_ID_PLACEHOLDER";
    public int news_has_change_api;
    public MainActivity mainActivity;
    public MainTabViewGroup tab_container;
    /**
     * 推送clientId
     */
    public String onReceiveClientId;
    public MainHomeAdResponse mainHomeAdResponse;
    public ComponentName defaultComponentName;
    String net_url_host;
    String net_url_scheme;
    String format;
    public int dynamic_new_message_flag = -1;
    public int type;
    /**
     * 已启动的Activity计数
     * 0为在后台
     * 非0为在前台
     */
    public int activityCounter;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed before EarlyInit.run, so that classes outside the primary dex are loadable by
        // the time it runs.
        MultiDex.install(this);
        EarlyInit.run(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppStart.onCreate(this);
    }

    @Override
    public void doSomething(int type) {
        AppStart.doSomething(this, type);
    }

    @Override
    public boolean errorCodeIntercept(String message, int errorCode) {
        // These three codes count as intercepted without asking the superclass; every other code
        // is left to the superclass.
        if (errorCode == 50201 || errorCode == 50101 || errorCode == 50500) {
            return true;
        }
        return super.errorCodeIntercept(message, errorCode);
    }

    @Override
    public void setAccount(Account account) {
        // A non-null account has its id passed to a.g before the superclass receives the account;
        // a null account skips that call.
        if (account != null) {
            a.g(account.id);
        }
        super.setAccount(account);
    }

    @Override
    public void bindPushCliendId() {
        // When no client id has been stored yet, it is read from PushManager. The bind request is
        // then sent with request code 0 either way, carrying whatever id is held, null included.
        if (onReceiveClientId == null) {
            onReceiveClientId = PushManager.getInstance().getClientid(this);
        }
        CreateTaskFactory.createTask(this, CreateTaskFactory.createService(MainService.class)
                .bindPushClientId(new BindPushClientIdRequest(onReceiveClientId)), 0);
    }

    public void getHomeConfig() {
        // The failure handler runs with a null message and code 0 before the request goes out, so
        // AppStart.useCachedHomeConfig applies before any network result. A successful response on
        // code 6 then goes through saveHomeConfig.
        getHomeConfigFail(null, 0, false);
        AppStart.requestHomeConfig(CreateTaskFactory.createService(MainService.class), this);
    }

    @MvpNetResult(netRequestCode = 6)
    public void getHomeConfigSuccess(HomeConfigResponse response, boolean isOnlyConfig) {
        AppStart.saveHomeConfig(this, response, isOnlyConfig);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 6)
    public void getHomeConfigFail(String msg, int netRequestCode, boolean isOnlyConfig) {
        AppStart.useCachedHomeConfig(this, msg, netRequestCode, isOnlyConfig);
    }

    @MvpNetResult(netRequestCode = 7)
    public void getMainAdSuccess(MainHomeAdResponse mainHomeAdResponse) {
        this.mainHomeAdResponse = mainHomeAdResponse;
    }

    @MvpNetResult(netRequestCode = 8)//定义这个注解以接收到获取新闻列表配置的消息
    public void getNewsConfigSuccess(NewsConfigResponse newsConfigResponse) {
        // Nothing is written when the response or its package_info is null, so tags from an
        // earlier response stay. Each style value is kept under its own tag id for the matching
        // news type.
        if (newsConfigResponse != null && newsConfigResponse.package_info != null) {
            setTag(R.id.news_isCommNewsTitleTop, newsConfigResponse.package_info.pics_style);
            setTag(R.id.news_isTopicNewsTitleTop, newsConfigResponse.package_info.group_big_img_style);//组图
            setTag(R.id.news_isActivityNewsTitleTop, newsConfigResponse.package_info.activity_big_img_style);//活动
            setTag(R.id.news_isVideoNewsTitleTop, newsConfigResponse.package_info.video_big_img_style);//视频
            setTag(R.id.news_isLiveNewsTitleTop, newsConfigResponse.package_info.live_big_img_style);//直播
            setTag(R.id.news_isVideoAlbumNewsTitleTop, newsConfigResponse.package_info.video_album_big_img_style);//视频专辑
        }
    }

    @MvpNetResult(netRequestCode = 5)
    public void getFunctionSwitchersSuccess(MainFunctionSwitcherResponse response) {
        LogUtils.d("---------getFunctionSwitchersSuccess------->" + response);
        // A null response clears the stored txz host the same way the failure callback does, and
        // is still passed on to applyFunctionSwitchers.
        AppHelper.saveTxzHost(this, response == null ? null : response.txz_host);
        AppStart.applyFunctionSwitchers(this, response);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 5)
    public void getFunctionSwitchersFail(String errMsg, int errCode) {
        LogUtils.d("---------getFunctionSwitchersFail------->" + errMsg);
        AppHelper.saveTxzHost(this, null);
    }

    @Override
    public String getBaseUrl() {
        return AppHelper.getBaseUrl(this);
    }

    @Override
    protected AppUrlTransform getAppUrlTransform() {
        return AppHelper.getAppUrlTransform();
    }

    @Override
    public String getAccountId() {
        Account account = getAccount();
        // Returns null while no account is set.
        return account == null ? null : account.id;
    }

    @Override
    public String getSHWAnalyticsKey() {
        return getResources().getString(R.string.SHWANALYTICS_APPKEY);
    }

    @Override
    public <V> boolean isInterceptResponse(BaseTask task, V result, int errorCode, boolean returnSpecialResult, Object... mDesc) {
        return AppHelper.isInterceptResponse(task, result, errorCode, returnSpecialResult, mDesc);
    }

    @Override
    public String getScDebugUrl() {
        return null;
    }

    @Override
    public String getScReleaseUrl() {
        return null;
    }

    @Override
    public long getWMAppId() {
        return 134;
    }

    @Override
    public String getWMAppKey() {
        return "WM_APP_KEY_PLACEHOLDER";
    }

    @Override
    public String getWMAppUrl() {
        return "https://ta.example/c";
    }

    @Override
    public String getChannel() {
        return h.d(this, "Release");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only SplashActivity and UriOpenActivity are checked, as soon as they are created. When
        // p.e().c returns false for the activity, a toast is shown, every tracked activity is
        // closed through AppManager and the process is killed, so no later lifecycle step runs.
        if ((activity instanceof SplashActivity || activity instanceof UriOpenActivity) && !p.e().c(activity)) {
            com.pribevan.utils.ToastUtils.showCenter(activity, "请使用正规应用程序");
            /**
             * 清除Activity栈
             */
            AppManager.getAppManager().appExit(XSBCoreApplication.getInstance());
            /**
             * 杀进程
             */
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped. When one activity opens another, the new
        // one starts before the old one stops, so the count does not fall to zero during in-app
        // navigation.
        activityCounter++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Records the component of the first SplashActivity that resumes; later resumes leave it
        // unchanged.
        if (defaultComponentName == null && activity instanceof SplashActivity) {
            defaultComponentName = activity.getComponentName();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        //非视频详情页暂停时暂停播放
        if (!(activity instanceof NewsDetailVideoActivity)) {
            // Any activity pausing other than the video detail page pauses the shared player held
            // by VideoPlayerViewManager.
            VideoPlayerViewManager.getInstance().pause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCounter--;
        // The icon change is tried only when the stopped activity is the one AppManager reports as
        // current and AppHelper.shouldChangeIcon allows it.
        if (AppManager.getAppManager().currentActivity() == activity && AppHelper.shouldChangeIcon(this)) {
            MainActivityPresenter.changeAppIcon();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
