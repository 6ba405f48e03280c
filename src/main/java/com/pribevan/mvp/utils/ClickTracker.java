/*
 * Flags a tap as a double when it comes within 500 ms of the previous tap from any caller.
 */
package com.pribevan.mvp.utils;

import android.os.SystemClock;

public class ClickTracker {
    /**
     * Starting at -1000 keeps the first call false, since elapsed time is never negative.
     */
    private static long lastClick = -1000;

    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean isDouble = now - lastClick < 500;
        // Every call updates lastClick, so taps at 0, 400 and 800 ms make the second and third
        // taps doubles.
        lastClick = now;
        return isDouble;
    }
}
