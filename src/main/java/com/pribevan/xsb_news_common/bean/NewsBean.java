/*
 * fastjson in JsonParcelable writes and reads these public fields under exactly these names, so
 * renaming one changes what a parcel carries.
 */
package com.pribevan.xsb_news_common.bean;

import java.util.List;

/** An item of a news list; list_style picks how it is shown (NewsBeanListAdapter). */
public class NewsBean extends JsonParcelable {
    public String id;
    public String url;
    public int list_style;
    public String list_title;
    /**
     * Cells use the first picture; the list may be null or empty, and readers check for that.
     */
    public List<String> list_pics;
    public String list_tag;
    /** 107 live, 108 video, 110 an article of a 地方号. */
    public int list_type;
    /** 2 preview, 1 live, 3 ended, 0 replay. */
    public int live_status;
    public String live_notice;
    /** Live reminder of a preview: "1" not set, "2" set. */
    public String live_reminder_set;
    /** Cursor of the list pages. */
    public Long sort_number;
    /** Items of a grid or horizontal list, with the columns shown and the channel link. */
    public List<NewsBean> column_news_list;
    public int custom_show_num;
    public String channel_url;
    public boolean cycle_carousel;
    public boolean isUseSelfChannelId;

    /**
     * Android looks up this field to rebuild a NewsBean from a parcel; it parses the string that
     * writeToParcel wrote.
     */
    public static final Creator<NewsBean> CREATOR = creator(NewsBean.class);
}
