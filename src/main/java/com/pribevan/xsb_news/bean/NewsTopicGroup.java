package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/** A group of a topic's news, shown as a tab of the topic's "more" page. */
public class NewsTopicGroup implements Parcelable {
    public long group_id;
    public String group_name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<NewsTopicGroup> CREATOR = new Creator<NewsTopicGroup>() {
        @Override
        public NewsTopicGroup createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), NewsTopicGroup.class);
        }

        @Override
        public NewsTopicGroup[] newArray(int size) {
            return new NewsTopicGroup[size];
        }
    };
}
