package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.AppTestBase;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The topic "more" page (J10): the topic's groups as tabs, each a paged news list. */
public class NewsTopicMoreTest extends AppTestBase {
    FragmentActivity page;

    @Before
    public void open() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        android.content.Intent route = JumpUtils.intent(app, "/news/topic_more?id=105");
        String screen = route.resolveActivity(app.getPackageManager()).getClassName();
        page = Robolectric.buildActivity(Class.forName(screen).asSubclass(FragmentActivity.class), route).setup().get();
        await(() -> items(0) == 4 && Long.valueOf(60).equals(tab(0).request.start));
    }

    NewsTopicTabFragment tab(int position) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            NewsTopicTabFragment t = (NewsTopicTabFragment) f;
            if (t.getPosition() == position && t.getView() != null) return t;
        }
        return null;
    }

    int items(int position) {
        return tab(position) == null ? -1 : tab(position).adapter.getItemCount();
    }

    @Test
    public void groupsPagesAndItemTap() {
        ViewPager pager = page.findViewById(R.id.vp_group);
        assertEquals("评论", pager.getAdapter().getPageTitle(2));
        NewsTopicTabFragment t = tab(0);
        later(1000);
        t.rcv_newsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().endsWith("/news/detail?id=501"));

        // The end of the list shows, so pages follow until an empty one: each after the last item.
        assertEquals("504", t.adapter.getNewsBean(3).id);
        t.getData(LoadType.FLASH);
        assertNull(t.request.start);
        await(() -> items(0) == 4 && Long.valueOf(60).equals(t.request.start));
        t.getData(LoadType.LOAD);
        assertNull(t.request.start);
        await(() -> items(0) == 4 && Long.valueOf(60).equals(t.request.start));
    }

    @Test
    public void errorShowsLoadingViewWhenEmptyElseToast() {
        JSONObject news = backend.store.getJSONObject("topic_group_news");
        ((ViewPager) page.findViewById(R.id.vp_group)).setCurrentItem(2);
        await(() -> tab(2) != null && text(tab(2)).contains("点击重试"));
        news.put("3", JSONArray.parseArray("[{\"id\":\"521\",\"list_title\":\"评论一\",\"sort_number\":5}]"));
        tab(2).lv_loading.performClick();
        await(() -> items(2) == 1);
        assertEquals(View.GONE, tab(2).lv_loading.getVisibility());

        Object first = news.remove("1");
        tab(0).getData(LoadType.MORE);
        await(() -> "分组不存在".equals(ShadowToast.getTextOfLatestToast()));
        news.put("1", first);
        news.remove("3");
        assertEquals(4, items(0));
        assertEquals(View.GONE, tab(0).lv_loading.getVisibility());
    }

    static String text(NewsTopicTabFragment t) {
        return ((TextView) t.lv_loading.getChildAt(0)).getText().toString();
    }
}
