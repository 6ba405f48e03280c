/*
 * Base for screens. onCreate registers the activity with AppManager, loads the layout found by
 * layoutOf, binds ButterKnife views and runs the status bar hook. It then attaches itself to the
 * presenter from createPresenter before calling initView. One ProgressDialog is reused across
 * showProgressDialog calls, and onDestroy closes it and unregisters the activity.
 */
package com.pribevan.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;

import butterknife.ButterKnife;

/**
 * A page: its layout is named after the class in snake case (NewsSearchActivity ->
 * news_search_activity); views are bound, then initView gets the page's presenter.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected TitleBar titleView;
    private ProgressDialog progressDialog;

    public interface TitleBar {
        View getView_statusBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(layoutOf(this, getClass()));
        // Must follow setContentView, since binding looks views up in the inflated content.
        ButterKnife.bind(this);
        setStatusBarTextColor();
        IBasePresenter presenter = createPresenter();
        // Assigned before initView so the presenter's requests already know which view gets
        // results.
        if (presenter != null) presenter.v = this;
        initView(presenter);
    }

    public ProgressDialog showProgressDialog(String text) {
        // Created lazily once; later calls only change the message and show it again.
        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(text);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog here avoids leaving its window attached to a destroyed activity.
        dismissProgressDialog();
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    protected IBasePresenter createPresenter() {
        return null;
    }

    public abstract void initView(IBasePresenter presenter);

    public void setStatusBarTextColor() {
    }

    public static int layoutOf(Context context, Class<?> c) {
        // Underscores go only between a lowercase letter or digit and a capital, so runs of
        // capitals stay joined: XSBDialog becomes xsbdialog.
        String name = c.getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        // getIdentifier returns 0 when no layout has that name.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
