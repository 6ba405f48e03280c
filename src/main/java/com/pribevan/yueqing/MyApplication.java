/*
 * Exposes the current login through the static mUserInfo, which reads XSBCoreApplication on every
 * call, so its answers track the login as it changes.
 */
package com.pribevan.yueqing;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

public class MyApplication {
    public static final UserInfo mUserInfo = new UserInfo();

    /** Reads the program's own login as it is now: user id 0 and no phone when logged out. */
    public static class UserInfo {
        public long getUserid() {
            XSBCoreApplication app = XSBCoreApplication.getInstance();
            // A missing application instance counts as logged out; otherwise the account's id
            // string is parsed into a number.
            return app != null && app.isLogin() ? Long.parseLong(app.getAccount().id) : 0;
        }

        public String getPhone() {
            // Goes through getUserid so that the phone is read only while the user id is positive.
            Account account = getUserid() > 0 ? XSBCoreApplication.getInstance().getAccount() : null;
            return account == null ? null : account.phone_number;
        }
    }
}
