/*
 * Channel description that can be written to a Parcel through JsonParcelable's creator;
 * NewsFragmentFactory puts it into fragment arguments this way.
 */
package com.pribevan.xsb_news.bean;

import com.pribevan.xsb_news_common.bean.JsonParcelable;

import java.util.Objects;

/** A news channel; two tabs are the same channel when their ids are equal. */
public class NewsTab extends JsonParcelable {
    public String id;
    public String name;
    public String nav_type;
    public boolean enabled;
    /** The channel the list is fetched for. */
    public String nav_parameter;

    @Override
    public boolean equals(Object o) {
        return o instanceof NewsTab && Objects.equals(id, ((NewsTab) o).id);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, which stays consistent with equals treating two
        // null ids as equal.
        return Objects.hashCode(id);
    }

    /**
     * Parcel looks up this static CREATOR by reflection when it reads a NewsTab back.
     */
    public static final Creator<NewsTab> CREATOR = creator(NewsTab.class);
}
