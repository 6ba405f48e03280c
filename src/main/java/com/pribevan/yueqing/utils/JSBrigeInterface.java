/*
 * Exposes three methods to JavaScript in a WebView. Each builds a model, fills it and returns it
 * as a JSON string from Gson, and every reply carries code 1 with the same success message.
 */
package com.pribevan.yueqing.utils;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.pribevan.yueqing.MyApplication;
import com.pribevan.yueqing.result.model.DeviceInfo;
import com.pribevan.yueqing.result.model.PageState;
import com.pribevan.yueqing.result.model.UserState;

public class JSBrigeInterface {
    @JavascriptInterface
    public String getPageState() {
        PageState pageState = new PageState();
        pageState.setAppid(CommonUtils.getappid());
        pageState.setMessage("请求成功");
        pageState.setCode(1);
        return new Gson().toJson(pageState);
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        info.setDeviceid(CommonUtils.getMac());
        info.setDevicetype(1);
        info.setMessage("请求成功");
        info.setCode(1);
        return new Gson().toJson(info);
    }

    @JavascriptInterface
    public String getUserState() {
        UserState info = new UserState();
        // Reads the shared MyApplication.mUserInfo, which must be non-null here; a userid above
        // zero counts as logged in, so userid 0 gives login 0, a null phone and no userid set.
        if (MyApplication.mUserInfo.getUserid() > 0) {
            info.setLogin(1);
            info.setUserid(MyApplication.mUserInfo.getUserid());
            info.setPhone(MyApplication.mUserInfo.getPhone());
        } else {
            info.setLogin(0);
            info.setPhone(null);
        }
        info.setMessage("请求成功");
        info.setCode(1);
        return new Gson().toJson(info);
    }

}
