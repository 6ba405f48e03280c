/*
 * Answer that holds the hot-search entries in a single list.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsHotSearchBean;

import java.util.List;

public class NewsHotSearchResponse {
    public List<NewsHotSearchBean> list;
}
