/*
 * Answer for a search page; article_list holds NewsBean items, the same kind a channel page holds,
 * and service_list holds NewsSearchServiceItemBean entries.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsSearchServiceItemBean;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/** A page of search results; the first page also carries the matching services. */
public class NewsSearchResultResponse {
    public List<NewsBean> article_list;
    public List<NewsSearchServiceItemBean> service_list;
}
