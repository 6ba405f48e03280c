/*
 * Base for Robolectric tests. Once per class it starts a Backend with sample data and points
 * buildRetrofit at it through xsb.base_url, and before each test it resets ClickTracker's last
 * tap. The helpers open screens by path or intent and log in. They also drive the main looper,
 * where await polls a condition while network results are delivered and tap spaces clicks a second
 * apart.
 */
package com.pribevan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.loginregister.LoginActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Runs the app against a fresh backend stand-in, which each test class starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend(Backend.SAMPLE_DATA);
        // The property must be set before any screen builds its Retrofit client, since
        // buildRetrofit reads it on every call.
        System.setProperty("xsb.base_url", backend.start());
    }

    /** ClickTracker's last tap outlives the clock that each test starts anew: forget it. */
    @Before
    public void forgetTap() throws Exception {
        Field last = ClickTracker.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        // The field is static, so null is passed as the target object.
        last.setLong(null, -1000);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    protected static <T extends Activity> T open(String path) {
        return open(JumpUtils.intent(RuntimeEnvironment.getApplication(), path));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // The intent is resolved through the manifest to a class name, so a test can open a
            // screen by path without naming its class.
            String screen = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
            // setup() runs create, start, post-create, resume and visible, so the returned
            // activity is laid out and showing.
            return Robolectric.buildActivity((Class<T>) Class.forName(screen), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the login screen the intent opens (the stand-in's one button); returns that screen. */
    protected static LoginActivity logIn(Intent intent) {
        LoginActivity login = open(intent);
        ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return login;
    }

    /** Runs the main looper, frames (layout) included, until the condition holds (network results arrive there). */
    protected static void await(BooleanSupplier condition) {
        // The limit is 10 seconds of wall-clock time; each pass advances the looper clock by 20
        // ms, then sleeps 10 ms so network threads outside the looper can finish.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            later(20);
            // The real sleep matters because idleFor only moves the simulated clock and never
            // waits for other threads.
            LockSupport.parkNanos(10_000_000);
        }
    }

    /** Lets delayed main-thread work run (and keeps taps apart for ClickTracker). */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void tap(View v) {
        // Advancing 1000 ms before each click keeps consecutive taps far enough apart that none is
        // dropped as a repeat.
        later(1000);
        v.performClick();
    }
}
