/*
 * Serializable holder of one url field, so it can be passed through Java serialization.
 */
package com.pribevan.xsb_main.bean;

import java.io.Serializable;

public class PushBean implements Serializable {
    public String url;
}
