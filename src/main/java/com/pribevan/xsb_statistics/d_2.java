package com.pribevan.xsb_statistics;

/** The settings the statistics module reads from the application. */
public interface d_2 {
    String getAccountId();

    String getSHWAnalyticsKey();

    String getScDebugUrl();

    String getScReleaseUrl();

    long getWMAppId();

    String getWMAppKey();

    String getWMAppUrl();

    String getChannel();
}
