/*
 * Thin wrappers that load a URL into an ImageView with Glide, bound to the given context's
 * lifecycle.
 */
package com.pribevan.xsb_news_common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideAppUtils {
    public static void disPlay(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void disPlay(Context context, String url, ImageView view, int placeholder) {
        // The same drawable shows both while the image loads and when loading fails.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }
}
