/*
 * Drives the invite-code dialog through five submissions (empty, unknown, valid, reused, backend
 * stopped) and checks the latest toast, whether the dialog still shows and what its callback
 * reported. It then reads the JS bridge's user, page and device JSON before and after a login. The
 * cases must run in this order, because the valid submission is what makes the same code count as
 * used next.
 */
package com.pribevan.yueqing;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.alibaba.fastjson.*;
import com.pribevan.AppTestBase;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.yueqing.utils.JSBrigeInterface;
import com.pribevan.yueqing.view.dialog.Code_Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The invite-code dialog against the backend stand-in, and the JS bridge. */
public class YueqingTest extends AppTestBase {
    /**
     * A one-element array, so the dialog's callback lambda can write the result. It is reset
     * before the reused-code case so that the true left by the valid case can't satisfy that
     * check.
     */
    private final boolean[] heard = new boolean[1];

    private static void logIn() {
        logIn(JumpUtils.intent(XSBCoreApplication.getInstance(), "/login"));
    }

    private Code_Dialog submit(String code) {
        Code_Dialog dialog = new Code_Dialog(XSBCoreApplication.getInstance(), 0);
        dialog.isCancle(ok -> heard[0] = ok);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.editText)).setText(code);
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    @Test
    public void inviteDialog() throws InterruptedException {
        logIn();
        // The empty code must give exactly one toast, and this dialog is checked at the end to be
        // still open.
        Code_Dialog empty = submit("");
        Thread.sleep(300);
        later(100);
        assertEquals("请输入您的邀请码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        Code_Dialog unknown = submit("NOPE");
        await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unknown.isShowing());

        Code_Dialog valid = submit("YQ8888");
        await(() -> heard[0]);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        assertFalse(valid.isShowing());

        heard[0] = false;
        Code_Dialog used = submit("YQ8888");
        await(() -> !used.isShowing());
        assertEquals("邀请码已被使用", ShadowToast.getTextOfLatestToast());
        // A used code closes the dialog but must not report true to the callback.
        assertFalse(heard[0]);

        // With the server stopped, the request is expected to fail with the network-error toast
        // and leave the dialog open.
        backend.stop();
        Code_Dialog down = submit("YQ8888");
        await(() -> "网络连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(down.isShowing() && empty.isShowing());
    }

    @Test
    public void bridge() {
        JSBrigeInterface js = new JSBrigeInterface();
        assertEquals(0, JSON.parseObject(js.getUserState()).getIntValue("login"));
        JSONObject page = JSON.parseObject(js.getPageState());
        assertEquals("com.pribevan.xsb_main", page.getString("appid"));
        assertEquals(1, page.getIntValue("code"));
        JSONObject device = JSON.parseObject(js.getDeviceInfo());
        assertEquals(1, device.getIntValue("devicetype"));
        // The device id must be six upper-case hex pairs joined by colons, e.g. 02:00:00:00:00:00.
        assertTrue(device.getString("deviceid").matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));

        logIn();
        JSONObject in = JSON.parseObject(js.getUserState());
        assertEquals(1, in.getIntValue("login"));
        assertEquals(10001, in.getLongValue("userid"));
        assertEquals("13800000000", in.getString("phone"));
    }
}
