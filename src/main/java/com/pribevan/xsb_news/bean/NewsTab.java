package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.Objects;

/** A news channel; two tabs are the same channel when their ids are equal. */
public class NewsTab implements Parcelable {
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
        return Objects.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<NewsTab> CREATOR = new Creator<NewsTab>() {
        @Override
        public NewsTab createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), NewsTab.class);
        }

        @Override
        public NewsTab[] newArray(int size) {
            return new NewsTab[size];
        }
    };
}
