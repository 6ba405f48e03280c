/*
 * Declares getters an implementation must supply: account id, SHW analytics key, Sc debug and
 * release URLs, WM app id, key and URL, and channel.
 */
package com.pribevan.xsb_statistics;

public interface StatisticsConfig {
    String getAccountId();

    String getSHWAnalyticsKey();

    String getScDebugUrl();

    String getScReleaseUrl();

    long getWMAppId();

    String getWMAppKey();

    String getWMAppUrl();

    String getChannel();
}
