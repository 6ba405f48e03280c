/*
 * Shares an item as plain text through the system chooser, with the title as subject and "title
 * link" as body; a null ShareBean shares nothing.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.content.Intent;

import com.pribevan.mvp.utils.UMengToolsInit;

public class ShareUtils {
    public static void share(Activity activity, UMengToolsInit.ShareBean bean, Object article) {
        if (bean == null) return;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, bean.title)
                .putExtra(Intent.EXTRA_TEXT, bean.title + " " + bean.link);
        activity.startActivity(Intent.createChooser(send, "分享"));
    }
}
