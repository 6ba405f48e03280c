/*
 * Opens the topic 'more' page for topic 105 and checks its group tabs, the paged list in each and
 * what an error shows. Each tab is a NewsTopicTabFragment, found by position among the fragment
 * manager's fragments. The setup waits until tab 0 has loaded all its pages, and every reload in
 * the tests waits for that same end state before it goes on.
 */
package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.*;
import com.pribevan.AppTestBase;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.R;

import org.junit.*;
import org.robolectric.shadows.ShadowToast;

/** The topic "more" page: the topic's groups as tabs, each a paged news list. */
public class NewsTopicMoreTest extends AppTestBase {
    /**
     * Set afresh by openPage before each test.
     */
    FragmentActivity page;

    @Before
    public void openPage() {
        page = open("/news/topic_more?id=105");
        awaitAll(); // the end shows, so pages follow (each after the last item) until an empty one
    }

    /**
     * Returns null while no fragment at that position has a view, so await sees 'not yet' rather
     * than a crash; the cast assumes every fragment on the page is a topic tab.
     */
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

    void awaitAll() {
        // Tab 0's end state: 4 items, and request.start equal to 60 after its last page.
        await(() -> items(0) == 4 && Long.valueOf(60).equals(tab(0).request.start));
    }

    @Test
    public void groupsPagesAndItemTap() {
        assertEquals("评论", ((ViewPager) page.findViewById(R.id.vp_group)).getAdapter().getPageTitle(2));
        NewsTopicTabFragment t = tab(0);
        assertEquals("504", t.adapter.getNewsBean(3).id);
        tap(t.rcv_newsList.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().endsWith("/news/detail?id=501"));
        for (LoadType type : new LoadType[]{LoadType.FLASH, LoadType.LOAD}) {
            t.apiCall.cancel(); // the last, empty page may be on its way still (a pull would wait for it)
            t.getData(type);
            // A flash or load type clears request.start to null before requesting, so paging
            // restarts from the first page.
            assertNull(t.request.start);
            awaitAll();
        }
    }

    @Test
    public void errorShowsLoadingViewWhenEmptyElseToast() {
        JSONObject news = backend.store.getJSONObject("topic_group_news");
        ((ViewPager) page.findViewById(R.id.vp_group)).setCurrentItem(2);
        // Group 3 has no news in the store, so the empty tab shows the retry text in its loading
        // view.
        await(() -> tab(2) != null && ((TextView) tab(2).lv_loading.getChildAt(0)).getText().toString().contains("点击重试"));
        news.put("3", JSONArray.parseArray("[{\"id\":\"521\",\"sort_number\":5}]"));
        tab(2).lv_loading.performClick();
        // After one item is added, tapping the loading view retries and the list fills.
        await(() -> items(2) == 1);
        assertEquals(View.GONE, tab(2).lv_loading.getVisibility());

        Object first = news.remove("1");
        // A load-more failure while items are shown gives only a toast; the loading view stays
        // hidden.
        tab(0).getData(LoadType.MORE);
        await(() -> "分组不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Puts the store back as the other tests expect it.
        news.put("1", first);
        news.remove("3");
        assertEquals(View.GONE, tab(0).lv_loading.getVisibility());
    }
}
