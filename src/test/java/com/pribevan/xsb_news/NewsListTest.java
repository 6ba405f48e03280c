/*
 * Checks the main screen's news channels against the test backend: the three top channels and one
 * channel's second-level channels, how stored pages give way to fresh ones, and how a new channel
 * list keeps, refreshes or replaces fragments. It also checks each list item kind with its texts
 * and taps, the table of live status labels and icons, and the live reminder with notifications
 * off and then on. openMainScreen opens /main before every test and waits until the first
 * channel's list holds 8 items, so each test starts from the same loaded state. The helpers reach
 * lists and view holders through the fragments of NewsTabPagerAdapter.
 */
package com.pribevan.xsb_news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.drawable.*;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.*;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribevan.AppTestBase;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_news.adapter.*;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.*;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

/** News channels on the main screen, the list items and the live reminder. */
public class NewsListTest extends AppTestBase {
    /**
     * Both fields are set afresh by openMainScreen before each test.
     */
    Activity main;
    NewsTabPagerAdapter tabs;

    @Before
    public void openMainScreen() {
        main = open("/main");
        ViewPager pager = main.findViewById(R.id.vp_news);
        // Channels arrive asynchronously; the adapter must hold three pages before it is cast and
        // used.
        await(() -> pager.getAdapter().getCount() == 3);
        tabs = (NewsTabPagerAdapter) pager.getAdapter();
        await(() -> items(tabs.getTabFragment(0)) == 8);
    }

    /**
     * Valid only once the fragment's view exists; callers that may run earlier go through items.
     */
    static RecyclerView list(NewsTabFragment fragment) {
        return fragment.getView().findViewById(R.id.rcv_newsList);
    }

    /** The number of items the channel's list shows; -1 before its view is made. */
    static int items(NewsTabFragment fragment) {
        // Returning -1 lets await poll before the fragment or its view exists instead of throwing.
        return fragment == null || fragment.getView() == null ? -1 : list(fragment).getAdapter().getItemCount();
    }

    /**
     * Scrolling and then advancing 20 ms lets RecyclerView lay the row out; a position off screen
     * has no holder, and the result would be null.
     */
    RecyclerView.ViewHolder holder(int position) {
        RecyclerView list = list(tabs.getTabFragment(0));
        list.scrollToPosition(position);
        later(20);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Fails the test with an exception if the id is missing or is not a TextView.
     */
    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void channelsAndSecondLevelChannels() {
        // a stored page shows first; the fresh one then reaches the first second-level channel
        SPUtil.get().put("NewsTabCache_local", "{second_tabs:" + backend.store.getJSONObject("news_second_channels").get("local") + ",article_list:[{list_title:'旧',sort_number:1}]}");
        // Both caches are written before the channels are shown, so each channel's first display
        // reads them.
        SPUtil.get().put("NewsTabCache_video", "{article_list:[{list_title:'旧',sort_number:20}]}");
        assertEquals("本地", tabs.getPageTitle(1));
        ((ViewPager) main.findViewById(R.id.vp_news)).setCurrentItem(1);
        ViewPager second = tabs.getTabFragment(1).getView().findViewById(R.id.vp_second);
        await(() -> second.getAdapter() != null && second.getChildCount() > 0);
        // A channel with second-level channels hides its own list and shows the second pager
        // instead.
        assertEquals(View.GONE, list(tabs.getTabFragment(1)).getVisibility());
        assertEquals("市区", second.getAdapter().getPageTitle(1));
        NewsTabWithSecondTabPagerAdapter seconds = (NewsTabWithSecondTabPagerAdapter) second.getAdapter();
        // Each second-level channel loads its own list: 2 items in the first, 1 in the second.
        await(() -> items(seconds.getItem(0)) == 2);
        second.setCurrentItem(1);
        await(() -> items(seconds.getItem(1)) == 1);
        // a stored page that fits the screen gives way to the server's first page
        ((ViewPager) main.findViewById(R.id.vp_news)).setCurrentItem(2);
        RecyclerView video = list(tabs.getTabFragment(2));
        // Exactly one row with the live title means the server's page replaced the stored row.
        await(() -> video.getChildCount() == 1 && "正在直播".equals(text(video.getChildAt(0), R.id.tv_title)));
    }

    /** A new channel list keeps equal tabs' fragments, reloads changed ones and drops the gone. */
    @Test
    public void setTabsKeepsRefreshesAndDrops() {
        ((ViewPager) main.findViewById(R.id.vp_news)).setCurrentItem(1);
        // Selecting channel 1 makes the pager create the neighbouring channel 2 as well, so all
        // three fragments exist before the swap.
        await(() -> tabs.getTabFragment(2).isAdded());
        NewsTabFragment recommend = tabs.getTabFragment(0), local = tabs.getTabFragment(1), video = tabs.getTabFragment(2);
        // A JSON round trip deep-copies the current tabs, so editing the copies leaves the
        // fragments' tabs untouched.
        List<NewsTab> fresh = JSON.parseArray(JSON.toJSONString(Arrays.asList(recommend.getTab(), local.getTab(), video.getTab())), NewsTab.class);
        // Changing only nav_parameter counts as a change to the same tab: the fragment is kept and
        // reloads.
        fresh.get(0).nav_parameter = "video";
        // A new id makes tab 2 a different tab: its fragment is replaced and the old one is
        // removed.
        fresh.get(2).id = "9";
        tabs.setTabs(fresh, true);
        tabs.notifyDataSetChanged();
        assertSame(recommend, tabs.getTabFragment(0));
        assertSame(local, tabs.getTabFragment(1));
        assertNotSame(video, tabs.getTabFragment(2));
        assertFalse(video.isAdded());
        // The kept fragment reloads with its new nav_parameter and ends with 1 item.
        await(() -> items(recommend) == 1);
        assertEquals("video", recommend.getTab().nav_parameter);
        List<NewsTab> shown = JSON.parseArray(JSON.toJSONString(fresh), NewsTab.class);
        shown.get(0).nav_type = "grid"; // the show mode alone: the rebuilt list keeps its items
        tabs.setTabs(shown, true);
        // Checked at once, with no wait: a change of show mode keeps the items without a reload.
        assertEquals(1, items(recommend));
    }

    @Test
    public void itemKindsAndTaps() {
        // Expected holder class for each of the recommend channel's 8 positions; the
        // single-picture holder serves four kinds, as the titles below show.
        Class<?>[] kinds = {NewsNoPicViewHolder.class, NewsSinglePicViewHolder.class, NewsSinglePicViewHolder.class,
                NewsSinglePicViewHolder.class, NewsSinglePicViewHolder.class, NewsFourItemViewHolder.class,
                NewsHorizontalLayoutViewHolder.class, NewsHorizontalLayoutMoreItemViewHolder.class};
        String[] titles = {"无图新闻", "单图新闻", "直播预告", "视频新闻", "专题新闻", "宫格", "轮播", "横滑"};
        for (int i = 0; i < kinds.length; i++) {
            RecyclerView.ViewHolder holder = holder(i);
            assertEquals(kinds[i], holder.getClass());
            assertEquals(titles[i], text(holder.itemView, R.id.tv_title));
        }
        View live = holder(2).itemView, video = holder(3).itemView;
        assertEquals("直播预告", text(live, R.id.tv_tag_video));
        assertEquals("明天 10:00 开播", text(live, R.id.rtv_LiveTime));
        assertEquals(View.VISIBLE, video.findViewById(R.id.civ_playButton).getVisibility());
        assertEquals("独家", text(holder(1).itemView, R.id.rtv_imgBottomTag));
        // Tapping a plain item opens its detail route with the article id.
        holder(0).itemView.performClick();
        assertEquals("xsb://app/news/detail?id=101", shadowOf(main).getNextStartedActivity().getDataString());
        // the grid: min(items, custom_show_num) columns, at most custom_show_num * 2 cells
        RecyclerView grid = holder(5).itemView.findViewById(R.id.rcv_item);
        // Here the grid has 2 columns and shows 4 cells.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        tap(grid.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("xsb://app/news/detail?id=g2", shadowOf(main).getNextStartedActivity().getDataString());
        NewsBean gridBean = backend.store.getJSONObject("news_articles").getJSONArray("recommend").getObject(5, NewsBean.class);
        gridBean.custom_show_num = 0; // one column
        ((NewsFourItemViewHolder) holder(5)).bindData(5, gridBean);
        assertEquals(2, grid.getAdapter().getItemCount());
        // the looping carousel repeats its 3 items
        View carousel = holder(6).itemView;
        // The 3 items repeat up to 300000 positions, and the more button is shown.
        assertEquals(300000, ((RecyclerView) carousel.findViewById(R.id.xrv_item_news)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, carousel.findViewById(R.id.rtv_more).getVisibility());
    }

    @Test
    public void liveStatusLabelsAndIcons() {
        // Icons and labels are indexed by status 0 to 3; any other status gives a null label.
        int[] icons = {R.mipmap.newslistpage_list_cell_icon_replay, R.mipmap.newslistpage_list_cell_icon_live,
                R.mipmap.newslistpage_list_cell_icon_preview, R.mipmap.newslistpage_list_cell_icon_done};
        String[] labels = {"直播回顾", "正在直播", "直播预告", "直播结束"};
        for (int status = 0; status < 4; status++) {
            Pair<String, Drawable> pair = NewsSinglePicViewHolder.getLiveStatus(status, main);
            assertEquals(labels[status], pair.first);
            assertEquals(icons[status], shadowOf(pair.second).getCreatedFromResId());
        }
        assertNull(NewsSinglePicViewHolder.getLiveStatus(5, main).first);
    }

    @Test
    public void liveReminder() {
        TextView remind = holder(2).itemView.findViewById(R.id.tv_liveAttention);
        assertEquals("开播提醒", remind.getText().toString());
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // With notifications off, the tap asks through a dialog whose right button opens the app
        // details settings, and no reminder is stored.
        shadowOf(notifications).setNotificationsEnabled(false);
        remind.performClick();
        XSBDialog dialog = (XSBDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(backend.store.getJSONObject("news_reminders").toJSONString().contains("103"));

        // Once notifications are on, the reminder is sent; the text and the background colour
        // change only after the backend answers, and item 103 is stored.
        shadowOf(notifications).setNotificationsEnabled(true);
        remind.performClick();
        await(() -> "已设置提醒".equals(remind.getText().toString()));
        assertEquals(main.getResources().getColor(R.color.news_list_live_has_attentionTextColor),
                ((GradientDrawable) remind.getBackground()).getColor().getDefaultColor());
        assertTrue(backend.store.getJSONObject("news_reminders").getJSONArray("").contains("103"));
    }
}
