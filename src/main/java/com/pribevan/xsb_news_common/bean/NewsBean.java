package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/** A news item (stand-in until the news-lists issue's bean is merged); parcelled as one JSON string. */
public class NewsBean implements Parcelable {
    public String id;
    public String doc_title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel in) {
            return JSON.parseObject(in.readString(), NewsBean.class);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };
}
