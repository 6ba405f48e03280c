/*
 * Gson fills login, userid and phone here, next to the code and message from BaseResult.
 */
package com.pribevan.yueqing.result.model;

import com.pribevan.yueqing.result.BaseResult;

/** login is 1 when logged in, then userid and phone are set. */
public class UserState extends BaseResult {
    private int login;
    /**
     * Being a primitive, userid reads 0 when the answer leaves it out.
     */
    private long userid;
    private String phone;

    public void setLogin(int login) {
        this.login = login;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
