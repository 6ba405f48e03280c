/*
 * Request body that NewsCommonService.setLiveReminder posts, with id naming the news item and type
 * the action code.
 */
package com.pribevan.xsb_news_common.request;

/** Sets (type 1) or cancels (type 2) the live reminder of a news item. */
public class NewsLiveReminderSetRequest {
    public String id;
    public int type;

    public NewsLiveReminderSetRequest(String id, int type) {
        this.id = id;
        this.type = type;
    }
}
