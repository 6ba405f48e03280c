/*
 * Logged-in user as held by the application; a null id means not logged in.
 */
package com.pribevan.xsb_core_net.basebean;

public class Account {
    public String id;
    public String nick_name;
    public String phone_number;
}
