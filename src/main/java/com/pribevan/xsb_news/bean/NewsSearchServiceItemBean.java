package com.pribevan.xsb_news.bean;

import com.pribevan.xsb_service.bean.ServiceBean;

/** A service found by a search. */
public class NewsSearchServiceItemBean extends ServiceBean {
}
