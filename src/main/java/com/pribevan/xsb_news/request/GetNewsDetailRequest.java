/*
 * Request body for an article's detail, holding its id and from_channel as given.
 */
package com.pribevan.xsb_news.request;

public class GetNewsDetailRequest {
    public String id;
    public String from_channel;

    public GetNewsDetailRequest(String id, String fromChannel) {
        this.id = id;
        this.from_channel = fromChannel;
    }
}
