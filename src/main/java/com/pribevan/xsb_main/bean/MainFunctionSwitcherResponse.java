/*
 * Response holder with two switch values; toString prints both as comma-separated key=value pairs.
 */
package com.pribevan.xsb_main.bean;

public class MainFunctionSwitcherResponse {
    public String txz_host;
    public int news_has_change_api;

    @Override
    public String toString() {
        return "txz_host=" + txz_host + ", news_has_change_api=" + news_has_change_api;
    }
}
