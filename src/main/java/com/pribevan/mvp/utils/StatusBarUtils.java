/*
 * Both methods work on the system UI flags of the window's decor view.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Lays the page under a see-through status bar, with the given view standing in for the bar. */
public class StatusBarUtils {
    public static void setStatusBar(Activity activity, View statusBarView) {
        // Content then lays out under the status bar, so the placeholder view must take the bar's
        // height.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (statusBarView == null) return;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // Falls back to 0 when the platform dimension is missing, which collapses the placeholder.
        params.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        statusBarView.setLayoutParams(params);
    }

    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Read-modify-write keeps the other flags; dark true sets the light-bar flag, which draws
        // dark icons on a light bar.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
