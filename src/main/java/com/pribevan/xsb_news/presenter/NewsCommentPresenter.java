/*
 * Handles a long press on a comment. Only the signed-in author gets a confirm dialog, and
 * confirming sends a delete request through CreateTaskFactory. The result goes to the given
 * fragment under request code 6.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.pribevan.a.NewsService;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class NewsCommentPresenter {
    /** Long press on a comment: delete one's own after a confirm, the result to the fragment's code-6 handlers. */
    public static void onLongClick(Activity activity, Fragment fragment, NewsCommentBean item) {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // With nobody signed in, or on someone else's comment, the press does nothing.
        if (account == null || !account.id.equals(item.account_id)) return;
        XSBDialog dialog = XSBDialog.createDialog(activity, "删除这条评论？", null, "取消", "删除");
        dialog.setOnDialogClickListener((d, isOk) -> {
            // The dialog closes on either button before anything is sent.
            d.dismiss();
            // The comment is passed to the task next to the fragment that receives code 6, and the
            // body carries only its id.
            if (isOk) CreateTaskFactory.createTask(fragment, item, NewsService.get().commentDelete(NewsDetailPresenter.body("id", item.id)), 6);
        });
        dialog.show();
    }
}
