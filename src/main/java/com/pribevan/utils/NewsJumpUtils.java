/*
 * Opens a news item's non-empty url from the fragment's activity; a url starting with "/" gets the
 * default scheme and host.
 */
package com.pribevan.utils;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsJumpUtils {
    public static void open(NewsBean newsBean, Fragment fragment, View view) {
        if (!TextUtils.isEmpty(newsBean.url)) JumpUtils.activityJump(fragment.getActivity(), newsBean.url);
    }
}
