package com.pribevan.xsb_news.activity;

import android.app.Activity;

/** The video detail page; the list's video keeps playing while it is paused. */
public class NewsDetailVideoActivity extends Activity {
}
