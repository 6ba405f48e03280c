/*
 * Writes debug logs under the tag "xsb"; a null message logs as "null".
 */
package com.pribevan.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String message) {
        Log.d("xsb", String.valueOf(message));
    }
}
