/*
 * Drives app start-up under Robolectric against the backend shared through AppTestBase. It covers
 * a first launch through the splash screen, the consent dialog and the notification permission to
 * the main screen, and later launches where a link or push message opens its target at once. It
 * also covers the home config read from cache first and then from the network, request codes
 * intercepted before a page's result method, and the launcher icon switch on going to the
 * background. The tests share the application instance and the SPUtil preferences, and each step
 * advances time with later or polls with await before it asserts.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.igexin.sdk.PushManager;
import com.pribevan.AppTestBase;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb.loginregister.LoginActivity;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_splash.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

public class AppStartTest extends AppTestBase {
    /**
     * The running application; its tags (setTag/getTag) carry the state the code under test
     * publishes, such as the home config and the title-top flags.
     */
    XSBApplication app = (XSBApplication) RuntimeEnvironment.getApplication();

    @Test
    public void firstRun_launcher_consent_mainScreen_pushBound() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash shows this toast and starts the URI-open screen, which the test then creates
        // itself from the recorded intent.
        assertEquals("请使用正规应用程序", ShadowToast.getTextOfLatestToast());
        Activity uriOpen = open(shadowOf(splash).getNextStartedActivity());
        // The consent dialog appears only after a delay, so time is advanced 200 ms before the
        // latest dialog is read.
        later(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_right).performClick();
        later(10);
        // Accepting the dialog alone leaves the first-install flag true; it turns false only after
        // the permission result below.
        assertTrue(SPUtil.get().getBoolean("isFirstInstallKey", true));
        // No system permission dialog exists here, so the 'permission' fragment's callback is
        // called directly with a grant.
        uriOpen.getFragmentManager().findFragmentByTag("permission").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(SPUtil.get().getBoolean("isFirstInstallKey", true));
        later(2000);
        // After the 2 s delay, the next started activity, once created, must be the very instance
        // the application records as mainActivity, and the URI-open screen finishes.
        assertSame(open(shadowOf(uriOpen).getNextStartedActivity()), app.mainActivity);
        assertTrue(uriOpen.isFinishing());
        String clientId = PushManager.getInstance().getClientid(app);
        // The push binding reaches the backend asynchronously, so the test polls until the stored
        // bindings contain this client id.
        await(() -> backend.store.getJSONArray("push_bindings").toJSONString().contains(clientId));
        await(() -> Boolean.TRUE.equals(app.getTag(R.id.news_isCommNewsTitleTop, null)));
        assertEquals(false, app.getTag(R.id.news_isTopicNewsTitleTop, null));
        assertEquals("passport.xsb.local", SPUtil.get().getString("txz_host"));
    }

    @Test
    public void laterRun_linkOpensAtOnce_mainUnderTargetOrTargetAlone() {
        // Marks the first run as done, so a link skips the consent path and is routed at once.
        SPUtil.get().put("isFirstInstallKey", false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zjonlineyueqing://app/login"));
        Activity uriOpen = Robolectric.buildActivity(UriOpenActivity.class, link).setup().get();
        later(10);
        // the newest started is on top: the target over the main screen
        assertTrue(open(shadowOf(uriOpen).getNextStartedActivity()) instanceof LoginActivity);
        // While the app is not marked running, the main screen is started as well, so it sits
        // beneath the target.
        assertTrue(open(shadowOf(uriOpen).getNextStartedActivity()) instanceof MainActivity);

        // With the app marked running, only the target starts; here the url arrives inside the
        // transitMsg JSON extra, as a push would send it.
        app.setTag(R.id.isAppRunning, true);
        Intent push = new Intent().putExtra("transitMsg", "{\"url\":\"zjonlineyueqing://app/login?id=7\"}");
        ActivityController<UriOpenActivity> open = Robolectric.buildActivity(UriOpenActivity.class, push).setup();
        uriOpen = open.get();
        later(10);
        assertEquals("xsb://app/login?id=7", shadowOf(uriOpen).getNextStartedActivity().getDataString());
        assertNull(shadowOf(uriOpen).getNextStartedActivity());
        // A new intent to the same URI-open instance is routed the same way without recreating the
        // activity.
        open.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zjonlineyueqing://app/login?id=8")));
        assertEquals("xsb://app/login?id=8", shadowOf(uriOpen).getNextStartedActivity().getDataString());
        // The opened push's url is remembered under openedPushKey.
        assertTrue(SPUtil.get().getString("openedPushKey").contains("id=7"));
    }

    @Test
    public void homeConfig_cacheFirstThenNetwork_failureKeepsCache() {
        // Start-up fetches the home config on its own; waiting for it keeps its late arrival from
        // overwriting the cached value set next.
        await(() -> app.getTag(R.id.homeConfig, null) != null);
        SPUtil.get().put(AppStart.homeConfigKey, "{\"icon_type\":2}");
        // getHomeConfig publishes the cached config synchronously (icon_type 2 at once), then
        // replaces it with the network's (icon_type 1).
        app.getHomeConfig();
        assertEquals(2, ((HomeConfigResponse) app.getTag(R.id.homeConfig, null)).icon_type);
        await(() -> ((HomeConfigResponse) app.getTag(R.id.homeConfig, null)).icon_type == 1);

        String url = System.getProperty("xsb.base_url");
        System.setProperty("xsb.base_url", "http://127.0.0.1:1/");
        MainService down = CreateTaskFactory.createService(MainService.class);
        System.setProperty("xsb.base_url", url);
        // Clearing the tag makes the await below see only what the failing request puts back.
        app.setTag(R.id.homeConfig, null);
        AppStart.requestHomeConfig(down, app); // the network alone: only its failure can bring the cached config back
        await(() -> app.getTag(R.id.homeConfig, null) != null);
        assertEquals(1, ((HomeConfigResponse) app.getTag(R.id.homeConfig, null)).icon_type);
    }

    /**
     * A result receiver for request code 8 whose failure method records the code it got; reached
     * stays null until a failure arrives.
     */
    public static class Page {
        String reached;

        @MvpNetResult(netRequestCode = 8, isSuccess = false)
        public void fail(String message, int code) {
            reached = "fail " + code;
        }
    }

    @Test
    public void interceptedCodes_showTheirMessage_andSkipThePage() {
        // An account id the backend does not know produces a code the network layer intercepts:
        // the toast shows and Page.fail is never called.
        Account stale = new Account();
        stale.id = "999";
        app.setAccount(stale);
        Page page = new Page();
        CreateTaskFactory.createTask(page, CreateTaskFactory.createService(MainService.class).getNewsConfig(), 8);
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(page.reached);

        app.setAccount(null);
        // With no account and a 500 from the backend, the failure is not intercepted, so Page.fail
        // runs with code 500.
        backend.on("/main/news_config", req -> {
            throw new backend.Backend.Fail(500, "服务器错误");
        });
        CreateTaskFactory.createTask(page, CreateTaskFactory.createService(MainService.class).getNewsConfig(), 8);
        await(() -> "fail 500".equals(page.reached));
    }

    @Test
    public void goingToBackground_switchesTheIconAsTheConfigAsks() {
        await(() -> app.getTag(R.id.homeConfig, null) != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The launcher alias starts disabled while the main screen is in front.
        assertFalse(MainActivityPresenter.isAliasEnabled(app));
        main.pause().stop();
        // Pause and stop bring the activity counter to zero, the background state; the config then
        // enables ICON_ALIAS and disables the splash component.
        assertEquals(0, app.activityCounter);
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(app, MainActivityPresenter.ICON_ALIAS)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(app, SplashActivity.class)));
    }
}
