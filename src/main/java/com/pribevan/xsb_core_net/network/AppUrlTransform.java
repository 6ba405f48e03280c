package com.pribevan.xsb_core_net.network;

/** Rewrites the URL of each request before it is sent. */
public interface AppUrlTransform {
    String transform(String url);
}
