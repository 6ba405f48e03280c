/*
 * App-wide base for the network layer. It holds a static instance set through setInstance, hooks
 * that decide whether a failed result is kept from the page, and the base URL and URL rewrite used
 * when services are built. It also holds the logged-in account and an int-keyed store of shared
 * objects.
 */
package com.pribevan.xsb_core_net.application;

import android.app.Application;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.network.AppUrlTransform;

import java.util.HashMap;
import java.util.Map;

public abstract class XSBCoreApplication extends Application {
    private static XSBCoreApplication instance;
    /**
     * Keyed by int, for example resource ids; a null value reads the same as an absent key.
     */
    private final Map<Integer, Object> tags = new HashMap<>();
    private Account account;

    public static XSBCoreApplication getInstance() {
        return instance;
    }

    public static void setInstance(XSBCoreApplication application) {
        instance = application;
    }

    public void doSomething(int type) {
    }

    /** True when a failure with this code is handled app-wide instead of by the page. */
    public boolean errorCodeIntercept(String message, int errorCode) {
        return false;
    }

    /** Asked before a failure is delivered; true keeps it from the page. mDesc[0] is the message. */
    public <V> boolean isInterceptResponse(BaseTask task, V result, int errorCode, boolean returnSpecialResult, Object... mDesc) {
        // By default only the message and code decide; a first extra that is not a String fails
        // the cast.
        return errorCodeIntercept(mDesc.length > 0 ? (String) mDesc[0] : null, errorCode);
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    public boolean isLogin() {
        // An account without an id counts as logged out.
        return account != null && account.id != null;
    }

    public void bindPushCliendId() {
    }

    public abstract String getBaseUrl();

    protected AppUrlTransform getAppUrlTransform() {
        return null;
    }

    public AppUrlTransform urlTransform() {
        // Read each time CreateTaskFactory rebuilds its client, not per request.
        return getAppUrlTransform();
    }

    public void setTag(int key, Object value) {
        tags.put(key, value);
    }

    public Object getTag(int key, Object defaultValue) {
        Object value = tags.get(key);
        return value == null ? defaultValue : value;
    }
}
