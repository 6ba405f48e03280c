/*
 * Holds a static helper that appends one list of news items onto another.
 */
package com.pribevan.xsb_news.activity;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/** The article page's helpers that other pages share. */
public class NewsDetailActivity {
    /** Adds the related items (subjects when isSubject) to target, when target is not null. */
    public static void addRecommend(List<NewsBean> target, List<NewsBean> related, boolean isSubject) {
        // A null in either list makes the call do nothing rather than throw.
        if (target != null && related != null) target.addAll(related);
    }
}
