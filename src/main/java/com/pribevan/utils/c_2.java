package com.pribevan.utils;

import android.content.Context;

/** Unit conversion. */
public class c_2 {
    /** dp to px, rounded. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
