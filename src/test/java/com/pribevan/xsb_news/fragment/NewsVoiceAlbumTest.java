/*
 * Tests the voice album page opened by a link: its header texts and tabs, the like, actions that
 * need login and repeat once it succeeds, and the programme tab with the now-playing mark, play
 * counts, sharing, sorting and failed loads. album goes through UriOpenActivity with the first
 * install done and the app marked running, so only the album starts, then waits until its loading
 * view is gone. logIn answers the login request the page started and feeds the result back to it.
 * stopPlayer runs before and after each test and calls c_2.e().stop(), so no playback state
 * carries from one test to the next.
 */
package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.pribevan.AppTestBase;
import com.pribevan.mvp.utils.*;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.UriOpenActivity;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsVoiceAlbumActivity;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.util.*;

import cn.daily.news.listen.c_2;

/** The voice album page and its programme tab, opened by a link. */
public class NewsVoiceAlbumTest extends AppTestBase {
    @Before
    @After
    public void stopPlayer() {
        later(10); // lets Butterknife's click debouncing end
        c_2.e().stop();
    }

    @Test
    public void albumPage() {
        NewsVoiceAlbumActivity a = album("id=va1");
        assertEquals("晨间新闻播报", text(a, R.id.rtv_name));
        // The play count is read from the stored album, so the expected text follows the fixture
        // rather than a fixed number.
        assertEquals(backend.store.getJSONArray("voice_albums").getJSONObject(0).getIntValue("play_count") + " 播放", text(a, R.id.rtv_playNum));
        assertEquals("专辑简介：\n每天早上的本地新闻。", text(a, R.id.rtv_introduction));
        assertEquals("+ 收藏", text(a, R.id.rtv_collection));
        assertEquals("[节目, 评论, 推荐]", tabs(a));
        tap(a.findViewById(R.id.itl_bottom_zan));
        // The like is stored for va1, after which the like count shows 1.
        await(() -> backend.store.getJSONObject("voice_likes").getJSONArray("va1").size() == 1);
        assertEquals("1", ((TextView) ((ViewGroup) a.findViewById(R.id.itl_bottom_zan)).getChildAt(1)).getText().toString());
        // Back before an album arrives: the closed page gets no answer
        Robolectric.buildActivity(NewsVoiceAlbumActivity.class, JumpUtils.intent(a, "/news/voice_album?id=va1")).setup().pause().stop().destroy();
        // no comment tab when comment_level is 0
        assertEquals("[节目]", tabs(album("id=va2")));
        backend.on("/api/article/detail", req -> new JSONObject()); // last test of the class: no album, a like does nothing
        tap(album("id=va1").findViewById(R.id.itl_bottom_zan));
    }

    @Test
    public void loginResultRepeatsTheAction() {
        NewsVoiceAlbumActivity a = album("id=va1");
        // Tapping collect while logged out opens login with code 1001; after login the collect
        // runs again with no second tap.
        tap(a.findViewById(R.id.rtv_collection));
        logIn(a, 1001);
        await(() -> text(a, R.id.rtv_collection).equals("已收藏"));
        assertTrue(backend.store.getJSONObject("voice_follows").getJSONArray("10001").contains("va1"));
        // Logging out again makes the comment button require login as well, with code 3001.
        XSBCoreApplication.getInstance().setAccount(null);
        tap(a.findViewById(R.id.rtv_bottom_comment));
        logIn(a, 3001);
        // The composer dialog appears only after login succeeds.
        AlertDialog composer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(composer).getView()).setText("好听");
        composer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> backend.store.getString("comments").contains("好听"));
        JSONArray comments = backend.store.getJSONArray("comments");
        JSONObject comment = comments.getJSONObject(comments.size() - 1);
        // The comment is saved for account 10001, the account logIn signs in, and for album va1.
        assertEquals("好听 10001 va1", comment.getString("content") + " " + comment.getString("account_id") + " " + comment.getString("article_id"));
    }

    @Test
    public void programmes() {
        // audioid=a3 starts that programme, so a3 is current even though the list shows a4 first.
        NewsVoiceAlbumActivity a = album("id=va1&audioid=a3");
        NewsVoiceAlbumProgrammeFragment f = (NewsVoiceAlbumProgrammeFragment) a.getSupportFragmentManager().getFragments().get(0);
        await(() -> f.albumProgrammeAdapter.getItemCount() > 0 && c_2.e().m() >= 0);
        assertEquals("a3", c_2.e().g(c_2.e().m()).getId());
        assertEquals("a4", f.albumProgrammeAdapter.getData().get(0).audio_video_id);
        // The playing mark shows on row 1, where a3 sits.
        await(() -> mark(f, 1) == View.VISIBLE);
        // a tap plays and marks the programme; the play request is sent only when switching
        tap(row(f, 0));
        await(() -> plays("a4") == 1 && mark(f, 0) == View.VISIBLE);
        assertEquals(View.GONE, mark(f, 1));
        // A second tap on the playing row keeps the same programme and sends no play request.
        tap(row(f, 0));
        assertEquals("a4", c_2.e().g(c_2.e().m()).getId());
        assertTrue(share(a).endsWith("http://example.com/share/va1?audioid=a4"));
        tap(row(f, 1)); // a share carries only the programme now playing
        assertTrue(share(a).endsWith("/share/va1?audioid=a3"));
        // the player's stop clears the mark
        c_2.e().stop();
        // currentPlayingId is cleared along with the mark.
        await(() -> mark(f, 1) == View.GONE);
        assertNull(f.currentPlayingId);
        TextView sort = a.findViewById(R.id.tv_sort);
        Drawable descending = sort.getCompoundDrawables()[0];
        // The sort flips to ascending: a1 comes first, all 4 programmes load, and the icon
        // drawable changes.
        tap(sort);
        await(() -> f.albumProgrammeAdapter.getData().get(0).audio_video_id.equals("a1") && f.albumProgrammeAdapter.getItemCount() == 4);
        Drawable ascending = sort.getCompoundDrawables()[0];
        assertNotSame(descending, ascending);
        assertEquals(1, plays("a4")); // the second tap sent no play request
        // a failed next page keeps the list; a failed sort reverts asc and keeps the icon
        Object albums = backend.store.get("voice_albums");
        // The observer empties the store once the refresh's data arrive and then unregisters
        // itself, so only the next-page request fails.
        f.albumProgrammeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() { // the refresh arrives: its next page fails
                backend.store.put("voice_albums", new JSONArray());
                f.albumProgrammeAdapter.unregisterAdapterDataObserver(this);
            }
        });
        f.onFlash();
        await(() -> ShadowToast.showedToast(f.getString(R.string.news_load_more_error)));
        // A failed next page only shows a toast; the loading view stays hidden and the list is
        // kept.
        assertEquals(View.GONE, f.loadingView.getVisibility());
        tap(sort);
        // The sort sets asc to false at once and back to true when its request fails, while the
        // ascending icon stays.
        assertFalse(f.mRequest.asc);
        await(() -> f.mRequest.asc);
        backend.store.put("voice_albums", albums);
        assertSame(ascending, sort.getCompoundDrawables()[0]);
        f.onFlash(); // the same first page again: the rest follows
        await(() -> f.albumProgrammeAdapter.getItemCount() == 4);
    }

    static NewsVoiceAlbumActivity album(String query) {
        // Marks the first run done and the app running, so the link opens only the album page.
        SPUtil.get().put("isFirstInstallKey", false);
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zjonlineyueqing://app/news/voice_album?" + query));
        Activity uriOpen = Robolectric.buildActivity(UriOpenActivity.class, link).setup().get();
        // The 10 ms advance lets the URI-open screen start the album intent.
        later(10);
        NewsVoiceAlbumActivity a = open(shadowOf(uriOpen).getNextStartedActivity());
        await(() -> a.findViewById(R.id.lv_loading).getVisibility() == View.GONE);
        return a;
    }

    /** The login route was opened for code: logs in on the login screen, whose result comes back. */
    static void logIn(Activity a, int code) {
        // The next activity started for a result must carry the expected request code.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(code, request.requestCode);
        // Opens the login screen from a copy of the request intent using the Intent overload, then
        // allows it 1 s before its result code is delivered back to the page.
        Activity login = logIn(new Intent(request.intent));
        later(1000);
        shadowOf(a).receiveResult(request.intent, shadowOf(login).getResultCode(), null);
    }

    /**
     * Play count of the programme with this id in va1's stored list, or -1 if it is absent.
     */
    static int plays(String id) {
        for (Object p : backend.store.getJSONObject("voice_programmes").getJSONArray("va1"))
            if (((JSONObject) p).getString("audio_video_id").equals(id)) return ((JSONObject) p).getIntValue("play_count");
        return -1;
    }

    /**
     * Taps share and reads the text from the intent wrapped in the started intent's EXTRA_INTENT.
     */
    static String share(Activity a) {
        tap(a.findViewById(R.id.img_share));
        return ((Intent) shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    static View row(NewsVoiceAlbumProgrammeFragment f, int position) {
        // Null while the position is not laid out, which lets mark report -1.
        RecyclerView.ViewHolder holder = f.xrc_content.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The playing mark's visibility in the row, -1 while the row is not laid out. */
    static int mark(NewsVoiceAlbumProgrammeFragment f, int position) {
        View row = row(f, position);
        return row == null ? -1 : row.findViewById(R.id.civ_playing).getVisibility();
    }

    /**
     * Page titles in order as a list string, e.g. '[节目]' for a single tab.
     */
    static String tabs(Activity a) {
        PagerAdapter adapter = ((ViewPager) a.findViewById(R.id.vp_content)).getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) titles.add(adapter.getPageTitle(i));
        return titles.toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
