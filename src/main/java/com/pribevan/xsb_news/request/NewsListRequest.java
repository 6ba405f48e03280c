/*
 * Request body for a channel's news page; the constructor sets only channel, so start begins null.
 */
package com.pribevan.xsb_news.request;

/** A page of a channel's news: the page after the item whose sort_number is start (null: the first). */
public class NewsListRequest {
    public String channel;
    public Long start;

    public NewsListRequest(String channel) {
        this.channel = channel;
    }
}
