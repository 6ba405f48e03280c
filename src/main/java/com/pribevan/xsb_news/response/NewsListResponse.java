/*
 * Answer for a news page; each article_list entry is a NewsBean whose list_style later picks its
 * holder in NewsBeanListAdapter.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/** A page of news; a channel's first page may carry its second-level channels. */
public class NewsListResponse {
    public List<NewsBean> article_list;
    public List<NewsTab> second_tabs;
}
