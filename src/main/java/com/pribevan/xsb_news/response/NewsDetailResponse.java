/*
 * Answer that wraps one article's detail under the key article.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsDetailBean;

public class NewsDetailResponse {
    public NewsDetailBean article;
}
