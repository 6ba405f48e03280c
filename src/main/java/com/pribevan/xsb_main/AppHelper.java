/*
 * Static helpers behind the main application: the stored host, the base URL choice and the
 * per-request URL rewrite. They also cover failure interception with a toast, the launcher-icon
 * check and storing an opened push.
 */
package com.pribevan.xsb_main;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.bean.PushBean;

import okhttp3.HttpUrl;

class AppHelper {
    /** The passport host from the function switchers; null clears it. */
    static void saveTxzHost(XSBApplication app, String txzHost) {
        if (txzHost == null) SPUtil.get().remove("txz_host");
        else SPUtil.get().put("txz_host", txzHost);
    }

    static String getBaseUrl(XSBApplication app) {
        // A system property, when set, takes precedence over the string resource.
        String url = System.getProperty("xsb.base_url");
        return url != null ? url : app.getString(R.string.base_url);
    }

    static AppUrlTransform getAppUrlTransform() {
        return url -> {
            // The account is read per request, so logging in or out takes effect without
            // rebuilding the client.
            Account account = XSBCoreApplication.getInstance().getAccount();
            if (account == null || account.id == null) return url;
            // For example, with account id 7 the URL gains account_id=7 as a query parameter, and
            // its other parameters stay.
            return HttpUrl.get(url).newBuilder().addQueryParameter("account_id", account.id).build().toString();
        };
    }

    static boolean isInterceptResponse(BaseTask task, Object result, int errorCode, boolean returnSpecialResult, Object... mDesc) {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        String message = mDesc.length > 0 ? (String) mDesc[0] : null;
        // Only codes the application claims are intercepted; their message is toasted and the page
        // gets nothing.
        if (!app.errorCodeIntercept(message, errorCode)) return false;
        com.pribevan.utils.ToastUtils.show(app, message);
        return true;
    }

    static boolean shouldChangeIcon(XSBApplication app) {
        HomeConfigResponse config = (HomeConfigResponse) app.getTag(R.id.homeConfig, null);
        // True only when no activity is counted, the home config is loaded, and the alias state
        // differs from what icon_type asks. For example, icon_type 1 with the alias disabled gives
        // true.
        return app.activityCounter == 0 && config != null && MainActivityPresenter.isAliasEnabled(app) != (config.icon_type == 1);
    }

    static void saveOpenedPush(Context context, PushBean pushBean) {
        // Stored as JSON under a fixed key, replacing any earlier push.
        SPUtil.get().put("openedPushKey", JSON.toJSONString(pushBean));
    }
}
