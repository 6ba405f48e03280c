/*
 * Reads and writes the app's private preferences file "xsb_sp". Each get() wraps the file afresh,
 * and writes use apply, so they return before reaching disk.
 */
package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public class SPUtil {
    private final SharedPreferences sp;

    private SPUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtil get() {
        return new SPUtil(XSBCoreApplication.getInstance().getSharedPreferences("xsb_sp", Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void put(String key, Object value) {
        // Booleans keep their type; anything else is stored as text, so put("n", 5) stores "5" for
        // getString, while null removes the key.
        if (value instanceof Boolean) sp.edit().putBoolean(key, (Boolean) value).apply();
        else sp.edit().putString(key, value == null ? null : value.toString()).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
