/*
 * Application start-up steps: registers lifecycle callbacks, asks for the home config, news
 * config, function switchers and home ad, and runs the consent-bound initialisation once the
 * first-install flag is cleared. Results go to the application's handlers for request codes 8, 5,
 * 7 and 6. saveHomeConfig keeps the home config as JSON, and useCachedHomeConfig restores that
 * copy.
 */
package com.pribevan.xsb_main;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;

class AppStart {
    static final String homeConfigKey = "homeConfigKey";

    static void onCreate(XSBApplication app) {
        app.registerActivityLifecycleCallbacks(app);
        app.getHomeConfig();
        MainService service = CreateTaskFactory.createService(MainService.class);
        CreateTaskFactory.createTask(app, service.getNewsConfig(), 8);
        CreateTaskFactory.createTask(app, service.getFunctionSwitchers(), 5);
        CreateTaskFactory.createTask(app, service.getHomeAd(), 7);
        // The flag defaults to true, so a fresh install skips this step until the flag is stored
        // as false.
        if (!SPUtil.get().getBoolean("isFirstInstallKey", true)) {
            doSomething(app, 1000);
        }
    }

    /** 1000: the start that needs the user's consent. */
    static void doSomething(XSBApplication app, int type) {
        if (type == 1000) {
            // Push is started before the client id is bound.
            PushManager.getInstance().initialize(app);
            app.bindPushCliendId();
        }
    }

    static void requestHomeConfig(MainService service, XSBApplication app) {
        // false travels as extra and so reaches the result handler's trailing parameter.
        CreateTaskFactory.createTask(app, false, service.getHomeConfig(), 6);
    }

    static void saveHomeConfig(XSBApplication app, HomeConfigResponse response, boolean isOnlyConfig) {
        if (response == null) return;
        SPUtil.get().put(homeConfigKey, JSON.toJSONString(response));
        // This tag is what changeAppIcon and shouldChangeIcon read.
        app.setTag(R.id.homeConfig, response);
    }

    /**
     * Parameters follow the failure handler's order (message, code, extra). When nothing is
     * stored, the tag is left as it is.
     */
    static void useCachedHomeConfig(XSBApplication app, String msg, int netRequestCode, boolean isOnlyConfig) {
        String stored = SPUtil.get().getString(homeConfigKey);
        if (stored != null) {
            app.setTag(R.id.homeConfig, JSON.parseObject(stored, HomeConfigResponse.class));
        }
    }

    static void applyFunctionSwitchers(XSBApplication app, MainFunctionSwitcherResponse response) {
        if (response != null) {
            app.news_has_change_api = response.news_has_change_api;
        }
    }
}
