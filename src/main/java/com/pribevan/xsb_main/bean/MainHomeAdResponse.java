/*
 * Response holder that pairs a picture address, pic_url, with a second address, url.
 */
package com.pribevan.xsb_main.bean;

public class MainHomeAdResponse {
    public String pic_url;
    public String url;
}
