/*
 * Static helpers for an article's bottom bar. initBottomLayout sets the comment, like and collect
 * views from a NewsDetailBean, and setZanNum and setBottomCollectionText redraw them after a
 * change. newsZan and newsCollection send like and collect requests under codes 3 and 2, whose
 * replies go to the activity's handlers. jump and jumpComment open a dialog to write a comment or
 * reply, and commentZan likes a comment. Request bodies come from body(), a mutable one-entry map
 * that callers extend.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.core.network.BaseTask;
import com.pribevan.a.NewsService;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.HashMap;
import java.util.Map;

/** An article's bottom bar: comment, like and collect. */
public class NewsDetailPresenter {
    public static void initBottomLayout(ImgTextLayout comment, ImgTextLayout zan, ImgTextLayout collection, TextView bottomComment, NewsDetailBean article) {
        // comment_level 0 hides both the comment button and the bottom comment box; any other
        // value shows them.
        int commentVisibility = article.comment_level == 0 ? View.GONE : View.VISIBLE;
        comment.setVisibility(commentVisibility);
        bottomComment.setVisibility(commentVisibility);
        setZanNum(zan, article.liked, article.like_count);
        setBottomCollectionText(collection, article.followed);
    }

    public static void setZanNum(ImgTextLayout zan, boolean liked, int count) {
        zan.setSelected(liked);
        // A positive count is shown as a number, and zero or below shows the word instead.
        // Example: 12 shows "12", and 0 shows "赞".
        zan.setText(count > 0 ? String.valueOf(count) : "赞");
    }

    public static void setBottomCollectionText(ImgTextLayout collection, boolean followed) {
        // The selected state and the label always change together, so the icon and the text cannot
        // disagree.
        collection.setSelected(followed);
        collection.setText(followed ? "已收藏" : "收藏");
    }

    /** Likes the article id; liked tells whether it was liked before (the backend keeps one like per account). */
    public static void newsZan(NewsDetailBean article, Activity activity, String id, boolean liked) {
        // The request carries the id alone, and its reply reaches the activity's handlers for code
        // 3.
        CreateTaskFactory.createTask(activity, NewsService.get().like(body("id", id)), 3);
    }

    public static void newsCollection(Activity activity, String id, boolean followed) {
        Map<String, Object> body = body("id", id);
        // action is the state to reach. Example: followed false sends true to collect, and
        // followed true sends false to uncollect.
        body.put("action", !followed);
        CreateTaskFactory.createTask(activity, NewsService.get().collect(body), 2);
    }

    /** Opens the comment composer for the article (reply: the NewsCommentBean answered, if any). */
    public static void jump(Object reply, final Activity activity, final NewsDetailBean article, int viewId) {
        // The input exists only inside the dialog; its text is read when the post button is
        // pressed.
        final EditText input = new EditText(activity);
        input.setHint("写评论...");
        new AlertDialog.Builder(activity).setView(input).setNegativeButton("取消", null)
                .setPositiveButton("发布", (dialog, which) -> {
                    // Trimmed, so a comment of only spaces is refused with a toast and nothing is
                    // sent.
                    String content = input.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show(activity, "请输入评论内容");
                        return;
                    }
                    // article_id ties the comment to the article; a reply also adds the answered
                    // comment's id as parent_id.
                    Map<String, Object> body = body("article_id", article.id);
                    body.put("content", content);
                    if (reply instanceof NewsCommentBean) body.put("parent_id", ((NewsCommentBean) reply).id);
                    // An anonymous object receives the result through its MvpNetResult methods, so
                    // the caller needs no handlers of its own.
                    CreateTaskFactory.createTask(new Object() {
                        @MvpNetResult
                        public void onSuccess(BaseResponse response) {
                            ToastUtils.showCenter(activity, "评论成功");
                        }

                        @MvpNetResult(isSuccess = false)
                        public void onFail(String message, int code) {
                            ToastUtils.show(activity, message);
                        }
                    }, NewsService.get().commentCreate(body), 0);
                }).show();
    }

    public static void commentZan(Fragment fragment, NewsCommentBean item, NewsCommentAdapter adapter, BaseTask task) {
        // A comment already liked is not sent again.
        if (item.liked) return;
        // The given task is run as it is; failures have no handler here, so the item stays
        // unliked.
        CreateTaskFactory.createTask(new Object() {
            @MvpNetResult
            public void onSuccess(BaseResponse response) {
                // The like shows only after the server accepts it: the flag and count change, then
                // the whole list redraws.
                item.liked = true;
                item.like_count++;
                adapter.notifyDataSetChanged();
            }
        }, task, 0);
    }

    public static void jumpComment(Fragment fragment, NewsCommentBean item, String articleId) {
        // jump needs only the article id, so a new NewsDetailBean carries just that.
        NewsDetailBean article = new NewsDetailBean();
        article.id = articleId;
        // The comment being answered is passed as reply, so the posted text gets it as parent_id.
        jump(item, fragment.getActivity(), article, 0);
    }

    /**
     * Returns a new HashMap on each call, so callers may add keys without affecting other bodies.
     */
    static Map<String, Object> body(String key, Object value) {
        Map<String, Object> body = new HashMap<>();
        body.put(key, value);
        return body;
    }
}
