package com.pribevan.xsb_splash.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pribevan.xsb_main.UriOpenActivity;

/** The launcher: hands over to UriOpenActivity with no link, which owns consent and routing. */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, UriOpenActivity.class));
        finish();
    }
}
