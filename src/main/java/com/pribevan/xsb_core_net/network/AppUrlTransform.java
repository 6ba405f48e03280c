/*
 * Rewrites each request URL before it is sent; CreateTaskFactory's client applies it.
 */
package com.pribevan.xsb_core_net.network;

public interface AppUrlTransform {
    String transform(String url);
}
