/*
 * An answer that adds an appid to the code and message from BaseResult.
 */
package com.pribevan.yueqing.result.model;

import com.pribevan.yueqing.result.BaseResult;

public class PageState extends BaseResult {
    private String appid;

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
