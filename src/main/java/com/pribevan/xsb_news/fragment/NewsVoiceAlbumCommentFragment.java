/*
 * Lists the comments on one article under a header that shows their total, and handles paging,
 * delete results, likes and replies. initView builds the header and adapter, reads the article id
 * from the "id" argument and loads the first page. loadMore and onFlash set commentRequest.start
 * before loadData sends the request, and the @MvpNetResult methods receive the outcome.
 * comment_count mirrors the header so that a delete can lower it by one. commentItem keeps a
 * tapped comment across a login detour, so the reply can resume in onActivityResult.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.e.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.activity.NewsVoiceAlbumActivity;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class NewsVoiceAlbumCommentFragment
        extends BaseFragment
        implements XRecyclerView.XRecyclerViewListener, OnItemClickListener<NewsCommentBean>, NewsCommentHeaderViewHolder.OnCommentClickListener {

    @BindView(R2.id.xrc_content)
    XRecyclerView xrc_content;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;

    GetNewsCommentRequest commentRequest;
    String articleId;
    NewsCommentAdapter adapter;
    TextView rtv_commentCount;
    /**
     * Raw count last passed to setCommentCount. Deletes can push it below zero, but the header
     * never shows less than 0.
     */
    long comment_count;
    NewsCommentBean commentItem;// 评论的bean

    View headerView;

    @Override
    public void initView(View view, IBasePresenter presenter) {
        // The header is inflated against the list without being attached, then added as a list
        // header. Its card is hidden, so only the count line is visible.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.news_header_news_comment, xrc_content, false);
        CardView cv_card = headerView.findViewById(R.id.cv_card);
        Utils.setVisibility(cv_card, View.GONE);
        rtv_commentCount = headerView.findViewById(R.id.rtv_commentCount);
        rtv_commentCount.setTextSize(12);
        rtv_commentCount.setTextColor(getResources().getColor(R.color.c_636363));

        xrc_content.addHeaderView(headerView);

        adapter = new NewsCommentAdapter(R.layout.news_item_news_comment);
        adapter.setListener(this);
        adapter.setOnItemClickListener(this);
        // Stores this fragment as the list's tag, so code that reads the tag from the view can
        // reach it.
        xrc_content.setTag(this);
        xrc_content.setAdapter(adapter);
        xrc_content.setXRecyclerViewListener(this);

        /*加载界面点击重新加载*/
        loadingView.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                loadData(LoadType.LOAD);
                return false;
            }
        });

        // The id is null when there are no arguments, and the request is built with it anyway.
        articleId = getId(getArguments());
        commentRequest = new GetNewsCommentRequest(articleId);
        loadData(LoadType.LOAD);
    }

    public String getId(Bundle bundle) {
        if (bundle != null) {
            return bundle.getString("id");
        }
        return null;
    }

    /**
     * Uses the sort_number of the last loaded comment as the cursor. With an empty list, start
     * keeps whatever value it had before.
     */
    @Override
    public void loadMore() {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            commentRequest.start = adapter.getData().get(Utils.size(adapter.getData()) - 1).sort_number;
        }
        loadData(LoadType.MORE);
    }

    @Override
    public void onFlash() {
        // Clearing start makes the request return the first page again.
        commentRequest.start = null;
        loadData(LoadType.FLASH);
    }

    /**
     * Only FLASH and MORE stop the list's own refresh or load indicator with the load-more error
     * text. Every failure, LOAD included, is then passed to showEmptyOrError with the message, the
     * network code and false.
     */
    @MvpNetResult(isSuccess = false)
    public void getDataFail(String message, int NetworkCode, LoadType loadType) {
        if (loadType != LoadType.LOAD) {
            xrc_content.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        }
        Utils.showEmptyOrError(loadingView, message, NetworkCode, false);
    }

    @MvpNetResult
    public void getDataSuccess(NewsCommentResponse response, LoadType loadType) {
        loadingView.stopLoading();
        // An empty first page (LOAD or FLASH) shows the empty-comment text with code -2 and true.
        // An empty MORE page leaves the list as it is.
        if ((loadType == LoadType.LOAD || loadType == LoadType.FLASH) && Utils.isEmpty(response.comment_list)) {
            Utils.showEmptyOrError(loadingView, getResources().getString(R.string.xsb_mine_comment_empty), -2, true);
        }
        // The header count is refreshed from every response, so after each page it follows the
        // server's number rather than the local one.
        setCommentCount(response.comment_count);
        xrc_content.notifyComplete(loadType, response.comment_list, Utils.hasMore(response.comment_list));
    }

    /**
     * Only LOAD shows the full-screen spinner. The task uses request code 0, and getDataSuccess or
     * getDataFail above receives its result.
     */
    public void loadData(LoadType loadType) {
        if (loadType == LoadType.LOAD) {
            loadingView.startLoading();
        }
        CreateTaskFactory.createTask(
                this,
                loadType,
                com.pribevan.a.NewsService.get().getComments(commentRequest),
                0
        );
    }

    /**
     * netRequestCode 6 keeps delete results apart from the list results, and the deleted comment's
     * bean is passed in with them.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 6)
    public void commentDelFail(String message, int NetworkCode, NewsCommentBean bean) {
        ToastUtils.show(getNewsVoiceAlbumActivity(), message);
    }

    /**
     * Lowers the header count by one and removes the bean if it is still in the list. Once the
     * last comment is gone, the empty state is shown. For example, a header of 3 followed by one
     * delete shows 2.
     */
    @MvpNetResult(netRequestCode = 6)
    public void commentDelSuccess(BaseResponse response, NewsCommentBean bean) {
        comment_count--;
        setCommentCount(comment_count);
        int position = adapter.getData().indexOf(bean);
        if (position != -1) {
            adapter.getData().remove(position);
            adapter.notifyDataSetChanged();
        }
        if (Utils.isEmpty(adapter.getData())) {
            Utils.showEmptyOrError(loadingView, getResources().getString(R.string.xsb_mine_comment_empty), -2, true);
        }
        ToastUtils.showCenter(getNewsVoiceAlbumActivity(), "删除成功");
    }

    /**
     * Like-button click: the comment is read from the view tag under xsb_view_tag_item.
     * NewsDetailPresenter.commentZan then gets the comment, the adapter and the commentLike call
     * built for its id.
     */
    @Override
    public void onClick(View view) {
        NewsCommentBean item = (NewsCommentBean) view.getTag(R.id.xsb_view_tag_item);
        GetNewsCommentZanRequest request = new GetNewsCommentZanRequest(item.id);
        NewsDetailPresenter.commentZan(this, item, adapter, com.pribevan.a.NewsService.get().commentLike(request));
    }

    @Override
    public void onLongClick(View view, NewsCommentBean item, int pos) {
        // Hands the long-pressed comment to NewsCommentPresenter together with the host activity
        // and this fragment.
        NewsCommentPresenter.onLongClick(getNewsVoiceAlbumActivity(), this, item);
    }

    /**
     * Taps are ignored on a double click or while the activity's ll_content is intercepting
     * touches. A logged-out user is first sent to the login page with request code 4001.
     * commentItem is saved before that, so onActivityResult can continue with the same comment.
     */
    @Override
    public void onItemClick(View view, NewsCommentBean item, int pos) {
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        if (getNewsVoiceAlbumActivity().ll_content.isInterceptTouchEvent) {// 如果 正在点击 按钮 则消失 拦截
            return;
        }
        commentItem = item;
        if (!XSBCoreApplication.getInstance().isLogin()) {
            JumpUtils.activityJump(this, R.string.loginregister_login_path, 4001);
            return;
        }
        jumpToComment(commentItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the 4001 login request resumes the reply. Any other result
        // leaves commentItem waiting without effect.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4001:
                    jumpToComment(commentItem);
                    break;
            }
        }
    }

    public void jumpToComment(NewsCommentBean item) {
        NewsDetailPresenter.jumpComment(this, item, articleId);
    }

    NewsVoiceAlbumActivity getNewsVoiceAlbumActivity() {
        return (NewsVoiceAlbumActivity) getActivity();
    }

    /**
     * Stores the raw count but displays it clamped at zero. The bold span starts after the
     * two-character prefix "共 " and ends before the two-character suffix " 条", so only the number
     * is bold. For example, if formatCount gives "15", the text "共 15 条" has length 6 and
     * characters 2 to 3 are bold.
     */
    public void setCommentCount(long commentCount) {
        this.comment_count = commentCount;
        long count = commentCount < 0 ? 0 : commentCount;

        SpannableString commentCountStr = new SpannableString("共 " + Utils.formatCount(count) + " 条");
        StyleSpan sb = new StyleSpan(Typeface.BOLD);
        commentCountStr.setSpan(sb, 2, commentCountStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        rtv_commentCount.setText(commentCountStr);
    }
}
