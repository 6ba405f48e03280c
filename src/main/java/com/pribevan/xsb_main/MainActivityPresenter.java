/*
 * Switches the launcher entry between SplashActivity and its alias according to the home config,
 * and reports which of the two is on.
 */
package com.pribevan.xsb_main;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_splash.activity.SplashActivity;

public class MainActivityPresenter {
    /** The launcher's other icon, an activity-alias of SplashActivity. */
    static final String ICON_ALIAS = "com.pribevan.xsb_main.SplashAlias";

    /** Enables SplashActivity or its alias as the launcher entry, as the home config asks. */
    public static void changeAppIcon() {
        Context app = XSBCoreApplication.getInstance();
        HomeConfigResponse config = (HomeConfigResponse) XSBCoreApplication.getInstance().getTag(R.id.homeConfig, null);
        // A missing config counts as the plain icon.
        boolean alias = config != null && config.icon_type == 1;
        PackageManager pm = app.getPackageManager();
        // Exactly one of the two components is enabled; DONT_KILL_APP keeps the process running
        // through the change.
        pm.setComponentEnabledSetting(new ComponentName(app, ICON_ALIAS), alias ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(app, SplashActivity.class), alias ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                : PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    static boolean isAliasEnabled(Context context) {
        // A component left in its default state reads as not enabled here.
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, ICON_ALIAS))
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }
}
