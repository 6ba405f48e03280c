package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/** Comment actions (filled by the comments issue). */
public class NewsCommentPresenter {
    /** Long press on a comment: delete one's own, the result to the fragment's code-6 handlers. */
    public static void onLongClick(Activity activity, Fragment fragment, NewsCommentBean item) {
    }
}
