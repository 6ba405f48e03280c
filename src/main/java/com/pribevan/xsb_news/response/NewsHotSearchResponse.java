package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsHotSearchBean;

import java.util.List;

/** Hot words or keyword suggestions. */
public class NewsHotSearchResponse {
    public List<NewsHotSearchBean> list;
}
