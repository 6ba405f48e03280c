package com.pribevan.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.o;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    int calls;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void xRecyclerViewReplacesOrAppendsAndAsksMoreOnlyWhileHasMore() {
        XRecyclerView list = new XRecyclerView(activity);
        BaseRecyclerAdapter<Object, BaseRecycleViewHolder> adapter = new BaseRecyclerAdapter<Object, BaseRecycleViewHolder>(0) {
            @Override
            public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView v = new TextView(parent.getContext());
                v.setHeight(100);
                return new BaseRecycleViewHolder(v);
            }

            @Override
            protected void setViewData(BaseRecycleViewHolder holder, Object item, int position) {
            }
        };
        list.setAdapter(adapter);
        list.setXRecyclerViewListener(new XRecyclerView.i() {
            public void onFlash() {
            }

            public void loadMore() {
                calls++;
            }
        });
        activity.setContentView(list);
        list.notifyComplete(LoadType.LOAD, Arrays.asList(1, 2), true);
        idle();
        idle();
        assertEquals(1, calls);
        list.notifyComplete(LoadType.MORE, Collections.nCopies(20, 3), true);
        idle();
        assertEquals(Arrays.asList(1, 2), adapter.getData().subList(0, 2));
        assertEquals(22, adapter.getData().size());
        assertEquals(1, calls);
        list.scrollToPosition(21);
        idle();
        assertEquals(2, calls);
        list.notifyComplete(LoadType.FLASH, Arrays.asList(4), false);
        list.notifyComplete(LoadType.OTHER, Arrays.asList(5), false);
        idle();
        assertEquals(Arrays.asList(5), adapter.getData());
        assertEquals(2, calls);
    }

    @Test
    public void loadingViewReloadsOnlyFromError() {
        LoadingView view = new LoadingView(activity);
        view.setListener(v -> ++calls > 0);
        view.startLoading();
        view.performClick();
        o.q0(view, "none", -2, true);
        view.performClick();
        assertEquals(0, calls);
        o.q0(view, "failed", 500, false);
        view.performClick();
        assertEquals(1, calls);
    }

    @Test
    public void tabClickSelectsUnlessIntercepted() {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 3;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            public CharSequence getPageTitle(int position) {
                return "t" + position;
            }
        });
        ViewPagerTabLayout tabs = new ViewPagerTabLayout(activity);
        tabs.setupWithViewPager(pager);
        tabs.setOnTabClickInterceptListener(() -> calls == 0);
        View tab2 = ((ViewGroup) tabs.getChildAt(0)).getChildAt(2);
        assertEquals("t2", ((TextView) tab2).getText().toString());
        tab2.performClick();
        assertEquals(0, pager.getCurrentItem());
        calls = 1;
        tab2.performClick();
        assertEquals(2, pager.getCurrentItem());
    }
}
