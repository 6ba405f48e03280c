package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsVoiceAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;
import cn.daily.news.listen.c_2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The voice album page (J11) and its programme tab (J12), opened by links through the app's routing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = tmp.TmpApp.class)
public class NewsVoiceAlbumTest {
    Backend backend;

    @Before
    public void start() throws Exception {
        Field lastClick = ClickTracker.class.getDeclaredField("lastClick"); // the clock restarts each test
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
        backend = new Backend(Backend.SAMPLE_DATA);
        System.setProperty("xsb.base_url", backend.start());
    }

    @After
    public void stop() {
        shadowOf(getMainLooper()).idle(); // lets Butterknife's click debouncing end
        backend.stop();
        c_2.e().stop();
    }

    @Test
    public void albumPage() throws Exception {
        NewsVoiceAlbumActivity a = open("id=va1");
        assertEquals("12 播放", text(a, R.id.rtv_playNum));
        assertEquals("专辑简介：\n每天早上的本地新闻。", text(a, R.id.rtv_introduction));
        assertEquals("+ 收藏", text(a, R.id.rtv_collection));
        assertEquals("[节目, 评论, 推荐]", tabs(a));
        tap(a.findViewById(R.id.itl_bottom_zan));
        until(() -> backend.store.getJSONObject("voice_likes").getJSONArray("va1").size() == 1);
        assertEquals("1", ((TextView) ((ViewGroup) a.findViewById(R.id.itl_bottom_zan)).getChildAt(1)).getText().toString());
        // no comment tab when comment_level is 0
        assertEquals("[节目]", tabs(open("id=va2")));
    }

    @Test
    public void loginRepeatsTheAction() throws Exception {
        NewsVoiceAlbumActivity a = open("id=va1");
        tap(a.findViewById(R.id.rtv_collection));
        login(a, 1001);
        until(() -> text(a, R.id.rtv_collection).equals("已收藏"));
        assertTrue(backend.store.getJSONObject("voice_follows").getJSONArray("10001").contains("va1"));
        XSBCoreApplication.getInstance().setAccount(null);
        tap(a.findViewById(R.id.rtv_bottom_comment));
        login(a, 3001);
        AlertDialog composer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(composer).getView()).setText("好听");
        composer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> backend.store.containsKey("comments"));
        JSONObject comment = backend.store.getJSONArray("comments").getJSONObject(0);
        assertEquals("好听 10001 va1", comment.getString("content") + " " + comment.getString("account_id") + " " + comment.getString("article_id"));
    }

    @Test
    public void programmes() throws Exception {
        NewsVoiceAlbumActivity a = open("id=va1&audioid=a3");
        NewsVoiceAlbumProgrammeFragment f = (NewsVoiceAlbumProgrammeFragment) a.getSupportFragmentManager().getFragments().get(0);
        until(() -> f.albumProgrammeAdapter.getItemCount() > 0 && c_2.e().m() >= 0);
        assertEquals("a3", c_2.e().g(c_2.e().m()).getId());
        assertEquals("a4", f.albumProgrammeAdapter.getData().get(0).audio_video_id);
        until(() -> mark(f, 1) == View.VISIBLE);
        // a tap plays and marks the programme; the play request is sent only when switching
        tap(row(f, 0));
        until(() -> plays("a4") == 1 && row(f, 0) != null);
        tap(row(f, 0));
        until(() -> mark(f, 0) == View.VISIBLE);
        assertEquals("a4", c_2.e().g(c_2.e().m()).getId());
        assertEquals(View.GONE, mark(f, 1));
        tap(a.findViewById(R.id.img_share));
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://example.com/share/va1?audioid=a4"));
        assertEquals(1, plays("a4"));
        // the player's stop clears the mark
        c_2.e().stop();
        until(() -> mark(f, 0) == View.GONE);
        assertNull(f.currentPlayingId);
        // sort toggles the order and the icon
        TextView sort = a.findViewById(R.id.tv_sort);
        Drawable descending = sort.getCompoundDrawables()[0];
        tap(sort);
        until(() -> f.albumProgrammeAdapter.getData().get(0).audio_video_id.equals("a1"));
        assertNotSame(descending, sort.getCompoundDrawables()[0]);
    }

    @Test
    public void sortFailureRevertsAsc() throws Exception {
        NewsVoiceAlbumActivity a = open("id=va1");
        NewsVoiceAlbumProgrammeFragment f = (NewsVoiceAlbumProgrammeFragment) a.getSupportFragmentManager().getFragments().get(0);
        until(() -> f.albumProgrammeAdapter.getItemCount() > 0);
        TextView sort = a.findViewById(R.id.tv_sort);
        Drawable descending = sort.getCompoundDrawables()[0];
        backend.store.getJSONArray("voice_albums").clear();
        tap(sort);
        assertTrue(f.mRequest.asc);
        until(() -> !f.mRequest.asc);
        assertSame(descending, sort.getCompoundDrawables()[0]);
    }

    NewsVoiceAlbumActivity open(String query) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JumpUtils.activityJump(app, "/news/voice_album?" + query);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsVoiceAlbumActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        NewsVoiceAlbumActivity a = Robolectric.buildActivity(NewsVoiceAlbumActivity.class, intent).setup().get();
        until(() -> a.findViewById(R.id.lv_loading).getVisibility() == View.GONE);
        return a;
    }

    /** The login route was opened for code; logs in and hands the result back. */
    void login(Activity a, int code) {
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(code, request.requestCode);
        Account account = new Account();
        account.id = "10001";
        XSBCoreApplication.getInstance().setAccount(account);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    int plays(String id) {
        for (Object p : backend.store.getJSONObject("voice_programmes").getJSONArray("va1"))
            if (((JSONObject) p).getString("audio_video_id").equals(id)) return ((JSONObject) p).getIntValue("play_count");
        return -1;
    }

    static View row(NewsVoiceAlbumProgrammeFragment f, int position) {
        android.support.v7.widget.RecyclerView.ViewHolder holder = f.xrc_content.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The playing mark's visibility in the row, -1 while the row is not laid out. */
    static int mark(NewsVoiceAlbumProgrammeFragment f, int position) {
        View row = row(f, position);
        return row == null ? -1 : row.findViewById(R.id.civ_playing).getVisibility();
    }

    static String tabs(Activity a) {
        PagerAdapter adapter = ((ViewPager) a.findViewById(R.id.vp_content)).getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) titles.append(i == 0 ? "" : ", ").append(adapter.getPageTitle(i));
        return "[" + titles + "]";
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tap(View v) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
    }

    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.call());
    }
}
