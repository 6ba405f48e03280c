/*
 * Helpers for the yueqing HTTP calls. buildRetrofit makes the client and getPostMap turns a params
 * bean into form fields. getappid and getMac give identifiers for the app and the device.
 */
package com.pribevan.yueqing.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Map;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonUtils {
    /**
     * Retrofit for the given base URL, JSON answers, callbacks on the main thread. The setting
     * xsb.base_url, when given, replaces the URL's scheme, host and port (the path stays).
     */
    public static Retrofit buildRetrofit(String baseUrl) {
        // AppTestBase sets this property to its Backend's address; when it is unset, the given URL
        // is used as is.
        String setting = System.getProperty("xsb.base_url");
        if (setting != null) {
            HttpUrl to = HttpUrl.get(setting);
            // Only the scheme, host and port are swapped: a base with path /api/ keeps /api/ and
            // takes the other three parts from the setting.
            baseUrl = HttpUrl.get(baseUrl).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
        }
        Handler main = new Handler(Looper.getMainLooper());
        // The executor posts every Retrofit callback to the main looper, so callbacks may touch
        // views and tests receive results by running that looper.
        return new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** The bean's non-null fields by name, as Gson reads them. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getPostMap(Object bean) {
        Gson gson = new Gson();
        // The JSON round trip drops null fields and turns numbers into Double, so an int 3 becomes
        // 3.0 in the map.
        return gson.fromJson(gson.toJson(bean), Map.class);
    }

    public static String getappid() {
        // The package name is used as the app id.
        return XSBCoreApplication.getInstance().getPackageName();
    }

    /** The Wi-Fi MAC address, or Android's placeholder 02:00:00:00:00:00 when it cannot be read. */
    public static String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null && mac.length > 0) {
                StringBuilder sb = new StringBuilder();
                // Each byte gets a leading colon, which is cut off below; two bytes 0A and 1B give
                // "0A:1B", and a negative byte prints as its unsigned value, so −1 gives FF.
                for (byte b : mac) sb.append(String.format(":%02X", b));
                return sb.substring(1);
            }
        } catch (SocketException ignored) {
        }
        return "02:00:00:00:00:00";
    }
}
