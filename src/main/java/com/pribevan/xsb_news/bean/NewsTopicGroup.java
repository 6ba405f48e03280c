/*
 * Parcelable group entry carrying a numeric group_id and a group_name.
 */
package com.pribevan.xsb_news.bean;

import com.pribevan.xsb_news_common.bean.JsonParcelable;

/** A group of a topic's news, shown as a tab of the topic's "more" page. */
public class NewsTopicGroup extends JsonParcelable {
    public long group_id;
    public String group_name;

    /**
     * Android's Parcel machinery uses CREATOR to rebuild the group.
     */
    public static final Creator<NewsTopicGroup> CREATOR = creator(NewsTopicGroup.class);
}
