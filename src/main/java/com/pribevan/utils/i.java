package com.pribevan.utils;

import android.util.Log;

public class i {
    public static void l(String message) {
        Log.d("xsb", String.valueOf(message));
    }
}
