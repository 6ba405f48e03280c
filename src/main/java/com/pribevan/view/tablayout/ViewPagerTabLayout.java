/*
 * Shows one text tab per ViewPager page in a horizontal strip, kept in step both ways. A tab click
 * moves the pager unless the intercept listener refuses. A page change recolours the tabs and
 * scrolls the chosen one toward the centre, and a change in the adapter's data rebuilds the whole
 * strip.
 */
package com.pribevan.view.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewPagerTabLayout extends HorizontalScrollView {
    public interface OnTabClickInterceptListener {
        boolean isIntercept();
    }

    private final LinearLayout tabs;
    private ViewPager pager;
    private OnTabClickInterceptListener interceptListener;

    public ViewPagerTabLayout(Context context) {
        this(context, null);
    }

    public ViewPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabClickInterceptListener(OnTabClickInterceptListener listener) {
        interceptListener = listener;
    }

    /**
     * The pager must already have an adapter; each call registers another page listener and
     * observer, so call it once per pager.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                populate();
            }
        });
        populate();
    }

    private void populate() {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // Gives each tab 12 dp of side padding, in pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> {
                // The switch happens when no intercept listener is set or isIntercept returns
                // false.
                if (interceptListener == null || !interceptListener.isIntercept()) pager.setCurrentItem(position);
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Restores the highlight for the pager's current page after a rebuild.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == position ? Color.RED : Color.DKGRAY);
            tab.setSelected(i == position);
            // Centres the tab: left 600 and width 100 in a 400-wide strip scroll to 450, so the
            // tab sits at 150 to 250 on screen; the scroll view clamps negative targets to 0.
            if (i == position) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
