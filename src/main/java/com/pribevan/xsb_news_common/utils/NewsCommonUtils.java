package com.pribevan.xsb_news_common.utils;

import android.view.View;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/** Helpers of the news lists. */
public class NewsCommonUtils {
    /** Sets the visibility of a view that may be null; returns it, for chaining. */
    public static <T extends View> T setVisibility(T view, int visibility) {
        if (view != null) view.setVisibility(visibility);
        return view;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Whether the item is an article of a 地方号 (list_type 110). */
    public static boolean isDiFangHao(NewsBean newsBean) {
        return newsBean.list_type == 110;
    }
}
