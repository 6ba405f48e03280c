/*
 * Answer for a comment page: the page's comments plus comment_count as sent.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

public class NewsCommentResponse {
    public List<NewsCommentBean> comment_list;
    public long comment_count;
}
