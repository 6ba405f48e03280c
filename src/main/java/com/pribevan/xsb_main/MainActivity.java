package com.pribevan.xsb_main;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/** The main screen. */
public class MainActivity extends BaseActivity {

    @Override
    public void initView(IBasePresenter presenter) {
        XSBApplication app = (XSBApplication) XSBCoreApplication.getInstance();
        app.mainActivity = this;
        app.setTag(R.id.isAppRunning, true);
    }

    @Override
    protected void onDestroy() {
        XSBApplication app = (XSBApplication) XSBCoreApplication.getInstance();
        if (app.mainActivity == this) {
            app.mainActivity = null;
            app.setTag(R.id.isAppRunning, false);
        }
        super.onDestroy();
    }
}
