package com.pribevan.xsb_news.bean;

/** A service found by a search. */
public class NewsSearchServiceItemBean {
    public String id;
    public String name;
    public String pic_url;
    public String service_url;
    public Long sort_number;
    public Long created_at;
}
