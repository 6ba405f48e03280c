package com.pribevan.xsb_main.bean;

import java.io.Serializable;

/** A push message: the link it opens. */
public class PushBean implements Serializable {
    public String url;
}
