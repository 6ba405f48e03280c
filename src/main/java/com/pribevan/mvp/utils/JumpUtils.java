/*
 * Opens screens by path through implicit intents limited to this app's package. The plain
 * overloads absorb a missing screen with a log line, while the request-code overloads start for a
 * result. getString reads a parameter from either an extra or the URI query.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_main.R;

/**
 * Routing: a path such as "/main" opens the screen whose intent filter has the action
 * R.string.xsb_action and the data default_scheme://default_host + path; a full URI is used as is.
 */
public class JumpUtils {
    public static void activityJump(Context context, int pathRes) {
        activityJump(context, context.getString(pathRes));
    }

    public static void activityJump(Context context, String path) {
        Intent intent = intent(context, path);
        // Starting an activity from a non-Activity context needs the new-task flag, or Android
        // refuses the start.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.d("no screen for " + path);
        }
    }

    public static void activityJump(Fragment fragment, int pathRes, int requestCode) {
        // No catch here: a path that no screen handles throws ActivityNotFoundException to the
        // caller.
        fragment.startActivityForResult(intent(fragment.getContext(), fragment.getString(pathRes)), requestCode);
    }

    public static void activityJump(Activity activity, int pathRes, int requestCode) {
        activity.startActivityForResult(intent(activity, activity.getString(pathRes)), requestCode);
    }

    public static Intent intent(Context context, String path) {
        if (path.startsWith("/")) {
            path = context.getString(R.string.default_scheme) + "://" + context.getString(R.string.default_host) + path;
        }
        // setPackage limits matching to this app's own screens.
        return new Intent(context.getString(R.string.xsb_action), Uri.parse(path)).setPackage(context.getPackageName());
    }

    public static String getString(String key, Intent intent) {
        String value = intent.getStringExtra(key);
        if (value == null && intent.getData() != null && intent.getData().isHierarchical()) {
            value = intent.getData().getQueryParameter(key);
        }
        return value;
    }
}
