package com.pribevan.xsb_core_net.basebean;

/** The logged-in user. */
public class Account {
    public String id;
    public String nick_name;
    public String phone_number;
}
