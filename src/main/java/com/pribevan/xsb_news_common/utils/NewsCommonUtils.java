/*
 * Small helpers over Utils for views and lists, a check on NewsBean, and time formatting.
 */
package com.pribevan.xsb_news_common.utils;

import android.view.View;

import com.pribevan.utils.Utils;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;
import java.util.Locale;

public class NewsCommonUtils {
    public static <T extends View> T setVisibility(T view, int visibility) {
        return Utils.setVisibility(view, visibility);
    }

    public static boolean isListEmpty(List<?> list) {
        return Utils.isEmpty(list);
    }

    public static boolean isDiFangHao(NewsBean newsBean) {
        // 110 is the list_type that NewsBean documents for an article of a 地方号.
        return newsBean.list_type == 110;
    }

    /** A length in ms as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String getStringForTime(long timeMs) {
        long seconds = timeMs / 1000;
        // For example, 3725000 ms becomes 3725 s, giving h 1, m 2, s 5 and "1:02:05"; 65000 ms
        // gives "01:05". Leftover milliseconds are dropped.
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
