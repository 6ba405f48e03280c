/*
 * A panel that the page's touch stream drags vertically between a raised place (tab_top) and a
 * rest place (marginTop, taken from the layout's translationY). onTouch watches for a vertical
 * drag that starts on the panel, takes the gesture from its children by cancelling it, and moves
 * the panel through moveTo. On release, settle animates the panel to the nearer end. Every
 * position change reaches the listener.
 */
package com.pribevan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** The tab strip and pager over the album header: rests at the layout's translationY, drags up to tab_top. */
public class NewsVoiceAlbumPagerView extends LinearLayout {
    /** True while the panel is dragged or settles. */
    public boolean isInterceptTouchEvent;
    /**
     * Current offset, kept in step with the view's translationY by moveTo.
     */
    public float content_translationY;
    int tab_top;
    int marginTop;
    float downX, downY, startY;
    /**
     * Whether the last down landed on the panel; no drag starts otherwise.
     */
    boolean canDrag;
    OnTranslationYChangeListener listener;
    final int touchSlop;

    public interface OnTranslationYChangeListener {
        void onTranslationYChange(float translationY);
    }

    public NewsVoiceAlbumPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        marginTop = (int) getTranslationY();
        content_translationY = marginTop;
    }

    public void setOnTranslationYChangeListener(OnTranslationYChangeListener listener) {
        this.listener = listener;
    }

    public int getTab_top() {
        return tab_top;
    }

    /** The highest place; the part it leaves at the bottom is padded. */
    public void setTab_top(int tab_top) {
        this.tab_top = tab_top;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), tab_top);
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setChangeViewHeight(int height) {
        marginTop = height;
        moveTo(height);
    }

    public int getShowHeight() {
        // Height left visible at rest; for example, a 1920px screen with marginTop 600 leaves
        // 1320.
        return getResources().getDisplayMetrics().heightPixels - marginTop;
    }

    /** Takes the page's touch events: a vertical drag starting on the panel moves it. */
    public boolean onTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isInterceptTouchEvent = false;
                downX = ev.getRawX();
                downY = ev.getRawY();
                startY = content_translationY;
                int[] at = new int[2];
                getLocationOnScreen(at);
                // The down must fall between the panel's shown top and its untranslated bottom on
                // screen.
                canDrag = downY >= at[1] && downY < at[1] - getTranslationY() + getHeight();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                if (!isInterceptTouchEvent) {
                    // Waits until the move passes the touch slop and is mainly vertical before
                    // taking the gesture.
                    if (!canDrag || Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(ev.getRawX() - downX)) return false;
                    boolean up = dy < 0;
                    // An upward drag is refused at or above tab_top. A downward drag is refused at
                    // marginTop, or when a view under the finger can still scroll up, so that view
                    // scrolls first.
                    if (up ? startY <= tab_top : startY >= marginTop || canScrollUp(this, ev.getRawX(), ev.getRawY()))
                        return false;
                    isInterceptTouchEvent = true;
                    // The children already received the earlier events, so a copy marked as cancel
                    // makes them drop the gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                // Clamped to [tab_top, marginTop]; for example, tab_top 0, marginTop 600, start
                // 600 and dy -250 give 350.
                moveTo(Math.max(tab_top, Math.min(marginTop, startY + dy)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isInterceptTouchEvent) return false;
                // Snaps to the nearer end. With the numbers above the midpoint is 300, and 350 is
                // not below it, so the panel returns to 600.
                settle(content_translationY < (tab_top + marginTop) / 2f ? tab_top : marginTop);
                return true;
        }
        return isInterceptTouchEvent;
    }

    void settle(float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(content_translationY, to).setDuration(200);
        animator.addUpdateListener(a -> {
            moveTo((float) a.getAnimatedValue());
            // The flag stays set for the whole animation and clears on its final frame.
            if (a.getAnimatedFraction() >= 1) isInterceptTouchEvent = false;
        });
        animator.start();
    }

    void moveTo(float translationY) {
        content_translationY = translationY;
        setTranslationY(translationY);
        if (listener != null) listener.onTranslationYChange(translationY);
    }

    /** Whether a shown view under the screen point can still scroll toward its top. */
    static boolean canScrollUp(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Bounds are compared in screen coordinates. Hidden views and views not under the point
        // are skipped, and children are then searched depth first.
        if (v.getVisibility() != VISIBLE || x < at[0] || y < at[1] || x > at[0] + v.getWidth() || y > at[1] + v.getHeight())
            return false;
        if (v.canScrollVertically(-1)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (canScrollUp(((ViewGroup) v).getChildAt(i), x, y)) return true;
        return false;
    }
}
