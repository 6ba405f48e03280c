/*
 * Plain holder of an article's detail. NewsDetailPresenter reads comment_level, liked, like_count
 * and followed to set up the bottom bar. jumpComment builds one that carries only id.
 */
package com.pribevan.xsb_news.bean;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/** An article's detail (here a voice album), as seen by the calling account. */
public class NewsDetailBean {
    public String id;
    public String doc_title;
    public String subtitle;
    public String play_count_general;
    public String conabstract;
    public String icon_url;
    public List<String> list_pics;
    public String url;
    public String share_url;
    public boolean support_share;
    public List<NewsBean> related_news;
    public List<NewsBean> related_subjects;
    /** Number of programmes. */
    public int related_count;
    /** 0: no comments. */
    public int comment_level;
    public boolean liked;
    public int like_count;
    /** Collected by the account. */
    public boolean followed;
}
