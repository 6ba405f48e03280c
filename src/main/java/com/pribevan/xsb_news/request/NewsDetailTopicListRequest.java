/*
 * Request body for a topic group's page; the constructor requires group_id, and start stays null
 * until it is set for a later page.
 */
package com.pribevan.xsb_news.request;

/** A page of a topic group's news: the page after the item whose sort_number is start (null: the first). */
public class NewsDetailTopicListRequest {
    public long group_id;
    public Long start;

    public NewsDetailTopicListRequest(long group_id) {
        this.group_id = group_id;
    }
}
