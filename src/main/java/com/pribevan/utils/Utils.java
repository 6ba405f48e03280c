/*
 * Holds stateless static helpers for collections, LoadingView states, display counts, login checks
 * and colour sampling.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class Utils {
    public static <T extends View> T setVisibility(T view, int visibility) {
        // Tolerates null and returns the view so calls can chain.
        if (view != null) view.setVisibility(visibility);
        return view;
    }

    public static void showError(LoadingView view, String msg, int code) {
        // A null or empty message gives the retry text with the code, e.g. code 500 gives
        // "加载失败（500），点击重试".
        if (view != null) view.error(msg != null && msg.length() > 0 ? msg : "加载失败（" + code + "），点击重试");
    }

    /** Empty state when empty, else the error state, which only a first load (the view still showing) gets. */
    public static void showEmptyOrError(LoadingView view, String msg, int code, boolean empty) {
        if (view == null || !empty && view.getVisibility() != View.VISIBLE) return;
        if (empty) view.empty(msg);
        else showError(view, msg, code);
    }

    public static void showError(LoadingView view, int code) {
        showError(view, null, code);
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static boolean hasMore(List<?> page) {
        // Any non-empty page counts as possibly followed by more; only an empty or null page ends
        // paging.
        return !isEmpty(page);
    }

    public static void scrollToPosition(RecyclerView.LayoutManager manager, int position) {
        ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
    }

    /** A count for display: 12345 gives "1.2万"; below 10000 as is. */
    public static String formatCount(long count) {
        if (count < 10000) return String.valueOf(count);
        // Truncates rather than rounds: 99999 gives "9.9万" and 1234567 gives "123.4万".
        return (count / 1000) / 10 + "." + (count / 1000) % 10 + "万";
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean checkLogin(Activity activity, int requestCode) {
        if (XSBCoreApplication.getInstance().isLogin()) return true;
        // The login screen opens for a result, so the caller learns the outcome in
        // onActivityResult under requestCode.
        JumpUtils.activityJump(activity, R.string.loginregister_login_path, requestCode);
        return false;
    }

    public static void getMainColor(Drawable drawable, ColorCallback callback) {
        // Draws the drawable at 8 by 8 pixels to average it; its bounds are saved and restored, so
        // its placement elsewhere is unchanged.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        int[] pixels = new int[64];
        bitmap.getPixels(pixels, 0, 8, 0, 0, 8, 8);
        int red = 0, green = 0, blue = 0;
        // Each channel sum stays at most 64 times 255; alpha is ignored.
        for (int p : pixels) {
            red += Color.red(p);
            green += Color.green(p);
            blue += Color.blue(p);
        }
        // The callback runs at once, on the calling thread.
        callback.onColor(Color.rgb(red / 64, green / 64, blue / 64));
    }

    public interface ColorCallback {
        void onColor(int color);
    }
}
