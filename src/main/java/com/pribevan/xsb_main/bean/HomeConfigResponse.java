/*
 * Plain data holder with a single public integer field, icon_type.
 */
package com.pribevan.xsb_main.bean;

/** Home config; icon_type 1 asks for the other launcher icon. */
public class HomeConfigResponse {
    public int icon_type;
}
