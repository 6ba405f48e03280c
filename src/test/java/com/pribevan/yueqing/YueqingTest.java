package com.pribevan.yueqing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.yueqing.utils.JSBrigeInterface;
import com.pribevan.yueqing.view.dialog.Code_Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = YueqingTest.App.class)
public class YueqingTest {
    /** Test-only core application until the app's own one is in the manifest. */
    public static class App extends XSBCoreApplication {
        @Override
        public void onCreate() {
            super.onCreate();
            setInstance(this);
        }

        @Override
        public String getBaseUrl() {
            return System.getProperty("xsb.base_url");
        }
    }

    private Backend backend;
    private final boolean[] heard = new boolean[1];

    @Before
    public void setUp() throws Exception {
        backend = new Backend(Backend.SAMPLE_DATA);
        System.setProperty("xsb.base_url", backend.start());
        Account account = new Account();
        account.id = "1001";
        account.phone_number = "13800000000";
        XSBCoreApplication.getInstance().setAccount(account);
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("xsb.base_url");
    }

    private Code_Dialog submit(String code) {
        Code_Dialog dialog = new Code_Dialog(XSBCoreApplication.getInstance(), 0);
        dialog.isCancle(ok -> heard[0] = ok);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.editText)).setText(code);
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static BooleanSupplier toast(String text) {
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteDialog() throws Exception {
        Code_Dialog empty = submit("");
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入您的邀请码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        Code_Dialog unknown = submit("NOPE");
        await(toast("邀请码不存在"));
        assertTrue(unknown.isShowing());

        Code_Dialog valid = submit("YQ8888");
        await(() -> heard[0]);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        assertFalse(valid.isShowing());

        heard[0] = false;
        Code_Dialog used = submit("YQ8888");
        await(() -> !used.isShowing());
        assertEquals("邀请码已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(heard[0]);

        backend.stop();
        Code_Dialog down = submit("YQ8888");
        await(toast("网络连接失败，请稍后再试"));
        assertTrue(down.isShowing() && empty.isShowing());
    }

    @Test
    public void bridge() {
        JSBrigeInterface js = new JSBrigeInterface();
        JSONObject page = JSON.parseObject(js.getPageState());
        assertEquals("com.pribevan.xsb_main", page.getString("appid"));
        assertEquals(1, page.getIntValue("code"));
        JSONObject device = JSON.parseObject(js.getDeviceInfo());
        assertEquals(1, device.getIntValue("devicetype"));
        assertTrue(device.getString("deviceid").matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));

        JSONObject in = JSON.parseObject(js.getUserState());
        assertEquals(1, in.getIntValue("login"));
        assertEquals(1001, in.getLongValue("userid"));
        assertEquals("13800000000", in.getString("phone"));

        XSBCoreApplication.getInstance().setAccount(null);
        JSONObject out = JSON.parseObject(js.getUserState());
        assertEquals(0, out.getIntValue("login"));
        assertFalse(out.containsKey("phone"));
        assertEquals("请求成功", out.getString("message"));
    }
}
