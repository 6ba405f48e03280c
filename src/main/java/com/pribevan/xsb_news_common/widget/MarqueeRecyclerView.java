/*
 * step scrolls 2 px sideways and reposts itself every 30 ms on the view's own queue. setCanLoop
 * starts or stops that cycle, and the window attach and detach callbacks restart or cancel it.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A list that scrolls by itself, a little every frame, while it may loop and is on screen. */
public class MarqueeRecyclerView extends RecyclerView {
    private boolean canLoop;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            scrollBy(2, 0);
            postDelayed(this, 30);
        }
    };

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Removing any queued step first keeps at most one queued, however often setCanLoop is
        // called.
        removeCallbacks(step);
        if (canLoop && isAttachedToWindow()) postDelayed(step, 30);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the stored flag so that a list coming back onto the window resumes scrolling.
        setCanLoop(canLoop);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The step is cancelled before detaching so it neither runs nor reposts on a detached
        // view.
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
