package com.pribevan.xsb_news.activity;

/** The search of local numbers: its own suggestions and history (see NewsSearchPresenter). */
public class NewsLocalNumberSearchActivity extends NewsSearchActivity {
}
