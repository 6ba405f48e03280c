/*
 * Parcelable base that writes the whole bean as a single fastjson string and reads it back with
 * JSON.parseObject into the class given to creator. Subclasses need no parcel code, only a CREATOR
 * field built by creator with their own class. Any field that fastjson does not serialize is lost
 * on the round trip.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Array;

/** A bean that goes into a Bundle as one JSON string; each bean's CREATOR is creator(its class). */
public abstract class JsonParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                // The string is read in the same single call that writeToParcel used to write it,
                // so nothing else can sit between them in the parcel.
                return JSON.parseObject(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Reflection builds a truly typed array, since a generic T[] cannot be created
                // directly.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
