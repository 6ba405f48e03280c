package com.pribevan.xsb.loginregister;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

/**
 * Stand-in for the login screen (sign-in services are not rebuilt here): one button logs in a
 * demo account and returns RESULT_OK to the page that asked.
 */
public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> {
            Account account = new Account();
            account.id = "10001";
            account.nick_name = "读者";
            account.phone_number = "13800000000";
            XSBCoreApplication.getInstance().setAccount(account);
            setResult(RESULT_OK);
            finish();
        });
        setContentView(login);
    }
}
