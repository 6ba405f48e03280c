/*
 * Exercises NewsSearchActivity through its fields: hot words, typed suggestions, search results
 * with related services, and the search history, including its order and size rules and the
 * separate history of the local-number search route. search opens a route and waits for the three
 * hot words, so each test starts from a loaded page.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pribevan.AppTestBase;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_service.presenter.ServicePresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Search: hot words, suggestions, results with services, history. */
public class NewsSearchTest extends AppTestBase {
    static NewsSearchActivity search(String path) {
        NewsSearchActivity s = open(path);
        await(() -> s.ll_hot.getChildCount() == 3);
        return s;
    }

    /**
     * Joins the texts of the box's direct TextView children with commas and skips other views,
     * e.g. three words give 'a,b,c' and none give ''.
     */
    static String words(ViewGroup box) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof TextView) b.append(b.length() > 0 ? "," : "").append(((TextView) box.getChildAt(i)).getText());
        }
        return b.toString();
    }

    @Test
    public void suggestionsResultsAndServices() {
        NewsSearchActivity s = search("/news/search");
        // Tapping the third hot word searches at once; it yields one service and no news result.
        s.ll_hot.getChildAt(2).performClick();
        await(() -> s.serviceAdapter.getItemCount() == 1 && s.adapter.getItemCount() == 0);
        s.et_search.setText("雁荡");
        await(() -> s.ll_suggest.getVisibility() == View.VISIBLE);
        assertEquals("雁荡山,雁荡山门票,游雁荡", words(s.ll_suggest));

        // Removing this url makes the search return a result without one, which the tap below
        // checks.
        backend.store.getJSONObject("topic_group_news").getJSONArray("1").getJSONObject(0).remove("url");
        s.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The loading dialog shows while the search runs and is closed once the results arrive.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> s.adapter.getItemCount() == 4);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Newest first: the typed word comes before the hot word searched earlier.
        assertEquals("雁荡,公积金", words(s.ll_history));
        tap(s.rcv_result.getChildAt(1)); // a result with no url does nothing
        assertNull(shadowOf(s).getNextStartedActivity());

        // only the first service row carries the title
        ViewGroup first = (ViewGroup) s.rcv_service.getChildAt(0), second = (ViewGroup) s.rcv_service.getChildAt(1);
        assertEquals("相关服务", ((TextView) first.getChildAt(0)).getText());
        assertEquals("雁荡山门票", words((ViewGroup) first.getChildAt(1)));
        assertEquals("雁荡山天气", words(second));
        second.performClick();
        assertTrue(shadowOf(s).getNextStartedActivity().getDataString().endsWith("/service/weather"));
        assertEquals("s2", ServicePresenter.getUserHistory().get(0).id);
        assertEquals(true, XSBCoreApplication.getInstance().getTag(R.id.item_data_search_use, false));
    }

    @Test
    public void historyRulesAndOwnLocalNumberHistory() {
        NewsSearchActivity s = search("/news/search");
        // Saving a word again moves it to the front, and only the five newest are kept:
        // a,b,c,b,d,e,f gives f,e,d,b,c.
        for (String k : "a,b,c,b,d,e,f".split(",")) s.presenter.saveToHistory(k);
        s.showHistory();
        assertEquals("f,e,d,b,c", words(s.ll_history));

        NewsSearchActivity local = search("/news/local_number_search");
        // The local-number search keeps its own history, empty here although the news search has
        // entries.
        assertEquals("", words(local.ll_history));
        local.et_search.setText("乐清");
        await(() -> local.ll_suggest.getChildCount() == 2);
        assertEquals("乐清市政府,乐清医院", words(local.ll_suggest));
        // Picking a suggestion saves it to this route's history.
        local.ll_suggest.getChildAt(1).performClick();
        assertEquals("乐清医院", words(local.ll_history));

        // Clearing the news history leaves the local-number history, as reopening that route
        // shows.
        s.findViewById(R.id.tv_clear).performClick();
        assertEquals("", words(s.ll_history));
        assertEquals("乐清医院", words(search("/news/local_number_search").ll_history));
    }
}
