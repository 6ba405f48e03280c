package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Walle's channel reader (not served): the channel is written into the APK's
 * signing block by the release tool; this build has no such block, so the default is returned.
 */
public class h {
    public static String d(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
