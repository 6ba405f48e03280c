/*
 * Covers the voice album's comment tab and recommend tab, using the album, logIn and text helpers
 * of NewsVoiceAlbumTest. An action that needs login opens the login route for a result, and the
 * test completes it with logIn before the reply or delete dialog appears. Comment rows start at
 * child 1 of xrc_content, and the tabs are found by their index in the fragment manager.
 */
package com.pribevan.xsb_news.fragment;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribevan.AppTestBase;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsVoiceAlbumActivity;

import org.junit.Test;

import static com.pribevan.xsb_news.fragment.NewsVoiceAlbumTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

/** The album's comment and recommend tabs. */
public class NewsVoiceAlbumCommentTest extends AppTestBase {
    @Test
    public void commentsAndRecommend() {
        NewsVoiceAlbumActivity a = album("id=va1");
        NewsVoiceAlbumCommentFragment f = tab(a);
        await(() -> f.xrc_content.getChildCount() == 3);
        Spanned count = (Spanned) f.rtv_commentCount.getText();
        // The count digit 2 sits at index 2 and carries a StyleSpan that ends at 3, so only the
        // number is styled.
        assertEquals("共 2 条 3", count + " " + count.getSpanEnd(count.getSpans(2, 3, StyleSpan.class)[0]));
        // Liking the first comment updates the like count the activity shows.
        tap(row(f, 0).findViewById(R.id.tv_zan));
        await(() -> text(a, R.id.tv_zan).equals("1"));
        tap(row(f, 1));
        NewsVoiceAlbumTest.logIn(a, (1 << 16) + 4001); // the fragment's code as its activity sees it
        AlertDialog reply = (AlertDialog) getLatestDialog();
        // Row 1's long-press opens no new dialog; row 0's opens a confirm whose right button
        // deletes that comment.
        row(f, 1).performLongClick();
        assertSame(reply, getLatestDialog());
        row(f, 0).performLongClick();
        getLatestDialog().findViewById(R.id.tv_right).performClick();
        await(() -> f.xrc_content.getChildCount() == 2);
        // After the delete, the count drops to 1 and the remaining comment's text shows.
        assertEquals("共 1 条 很有用", f.rtv_commentCount.getText() + " " + text(a, R.id.tv_content));
        ((TextView) shadowOf(reply).getView()).setText("同感");
        reply.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reply is stored with parent_id c1.
        await(() -> backend.store.getString("comments").contains("\"parent_id\":\"c1\""));
        // Fragment 2 is the recommend tab, and its view is itself the RecyclerView.
        RecyclerView list = (RecyclerView) a.getSupportFragmentManager().getFragments().get(2).getView();
        assertEquals("相关新闻", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText());
        tap(list.getChildAt(0));
        assertEquals("xsb://app/main", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void emptyStates() {
        // Replaces the stored comments with a single one; finally puts the old list back so other
        // tests see it.
        Object saved = backend.store.put("comments", JSON.parseArray("[{id:'c9',sort_number:9,article_id:'va1',account_id:'10001'}]"));
        try {
            NewsVoiceAlbumActivity a = album("id=va1");
            NewsVoiceAlbumCommentFragment f = tab(a);
            await(() -> row(f, 0) != null);
            tap(row(f, 0));
            NewsVoiceAlbumTest.logIn(a, (1 << 16) + 4001);
            row(f, 0).performLongClick();
            getLatestDialog().findViewById(R.id.tv_right).performClick();
            await(() -> empty(f));
            // A negative count is shown as 0.
            f.setCommentCount(-1);
            assertEquals("共 0 条", "" + f.rtv_commentCount.getText());
            // A freshly opened album shows the empty state too, since the deleted comment is gone
            // from the store.
            NewsVoiceAlbumCommentFragment g = tab(album("id=va1"));
            await(() -> empty(g));
        } finally {
            backend.store.put("comments", saved);
        }
    }

    static boolean empty(NewsVoiceAlbumCommentFragment f) {
        return ((TextView) f.loadingView.getChildAt(0)).getText().toString().equals("暂无评论");
    }

    static NewsVoiceAlbumCommentFragment tab(NewsVoiceAlbumActivity a) {
        // Index 1 is the comment tab, after the programme tab at index 0.
        return (NewsVoiceAlbumCommentFragment) a.getSupportFragmentManager().getFragments().get(1);
    }

    static View row(NewsVoiceAlbumCommentFragment f, int i) {
        // Child 0 of xrc_content is not a comment row, so row i is child i + 1.
        return f.xrc_content.getChildAt(i + 1);
    }
}
