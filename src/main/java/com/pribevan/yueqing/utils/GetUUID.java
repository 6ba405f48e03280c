/*
 * Returns a random id created on the first call and kept in the yueqing preferences, so later
 * calls get the same id until the app's data is cleared.
 */
package com.pribevan.yueqing.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GetUUID {
    public static synchronized String getFinishUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("yueqing", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        // synchronized stops two threads from each creating a different id on the first call;
        // apply writes in the background but updates the in-memory preferences at once.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
