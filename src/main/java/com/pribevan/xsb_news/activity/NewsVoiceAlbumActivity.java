/*
 * Shows a voice album's detail screen. initView reads the album id and an optional audioid from
 * the intent, builds one detail request and starts it through loadDetail. The success callback
 * fills the header, the bottom bar and the share data, then builds a ViewPager of one to three tab
 * fragments. The article field stays null until that callback runs, and touch dispatch, likes,
 * collecting and commenting check it first. Collect results come back as a separate request with
 * code 2; they flip the followed flag and refresh the labels. Scroll and translation listeners
 * fade the title in or out.
 */
package com.pribevan.xsb_news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pribevan.a.NewsService;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.DensityUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.widget.NewsVoiceAlbumPagerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsVoiceAlbumIllustrationAdapter;
import com.pribevan.xsb_news.adapter.NewsVoiceAlbumPagerAdapter;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.fragment.NewsVoiceAlbumCommentFragment;
import com.pribevan.xsb_news.fragment.NewsVoiceAlbumProgrammeFragment;
import com.pribevan.xsb_news.fragment.NewsVoiceAlbumRecommendFragment;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

//语音专辑详情
public class NewsVoiceAlbumActivity extends BaseActivity implements NewsVoiceAlbumPagerView.OnTranslationYChangeListener {
    /**
     * Optional programme to open. It is passed to the programme tab only when non-empty.
     */
    String audioid;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.civ_img)
    ImageView civ_img;
    @BindView(R2.id.rtv_title)
    TextView rtv_title;
    @BindView(R2.id.rtv_name)
    RoundTextView rtv_name;
    @BindView(R2.id.rtv_playNum)
    RoundTextView rtv_playNum;
    @BindView(R2.id.rtv_introduction)
    RoundTextView rtv_introduction;
    @BindView(R2.id.rtv_collection)
    RoundTextView rtv_collection;
    @BindView(R2.id.fl_illustration)
    View fl_illustration;
    @BindView(R2.id.head_illustration)
    MyViewPager head_illustration;
    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;
    @BindView(R2.id.vp_content)
    ViewPager vp_content;
    @BindView(R2.id.ll_content)
    public NewsVoiceAlbumPagerView ll_content;
    @BindView(R2.id.sl_scroll)
    ScrollView sl_scroll;
    @BindView(R2.id.cl_scrollContent)
    View cl_scrollContent;
    @BindView(R2.id.ll_title)
    View ll_title;
    @BindView(R2.id.img_share)
    View img_share;
    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;
    @BindView(R2.id.itl_collection)
    ImgTextLayout itl_collection;
    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;
    @BindView(R2.id.rtv_bottom_comment)
    RoundTextView rtv_bottom_comment;
    /**
     * Stays null until the detail loads, which is why the share branch checks it before touching
     * the link.
     */
    UMengToolsInit.ShareBean shareBean;
    GetNewsDetailRequest mRequest;
    NewsDetailBean article;
    String articleId;
    /**
     * Scroll offset past which the title shows. Both the scroll listener and onTranslationYChange
     * compare against it.
     */
    int scrollBy;
    NewsVoiceAlbumIllustrationAdapter topImgAdapter;
    NewsVoiceAlbumPagerAdapter pagerAdapter;
    /**
     * Kept so that sharing can read the id of the programme playing now.
     */
    NewsVoiceAlbumProgrammeFragment programmeFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before the detail arrives, touches take the normal path. Afterwards ll_content sees each
        // event first, and when it returns true the event is not dispatched further.
        if (article == null) return super.dispatchTouchEvent(ev);
        else
            return ll_content.onTouch(ev) || super.dispatchTouchEvent(ev);
    }

    @MvpNetResult(isSuccess = false)
    public void getNewsVoiceAlbumFail(String errorMsg, int errorCode) {
        // Shows the error on the loading view, whose reload listener calls loadDetail again with
        // the same request.
        Utils.showError(lv_loading, errorMsg, errorCode);
    }

    @SuppressLint("SetTextI18n")
    @MvpNetResult
    public void getNewsVoiceAlbumSuccess(NewsDetailResponse result) {
        // Loading stops even for a null result or article, in which case nothing else on the
        // screen is filled.
        lv_loading.stopLoading();
        if (result != null && result.article != null) {
            article = result.article;
            rtv_name.setText(article.doc_title);
            if (TextUtils.isEmpty(article.play_count_general))
                Utils.setVisibility(rtv_playNum, View.GONE);
            else
                Utils.setVisibility(rtv_playNum, View.VISIBLE).setText(article.play_count_general + " 播放");
            // With an empty abstract the layout's own text stays, and the tab margin is changed
            // further down instead.
            if (!TextUtils.isEmpty(article.conabstract))
                rtv_introduction.setText("专辑简介：\n" + article.conabstract);
            setCollectionText();
            NewsDetailPresenter.initBottomLayout(itl_comment, itl_bottom_zan, itl_collection, rtv_bottom_comment, article);
            // Hidden after initBottomLayout has set it up; INVISIBLE keeps the space it takes in
            // the bar.
            Utils.setVisibility(itl_comment, View.INVISIBLE);
            Glide.with(this).load(article.icon_url)
                    .placeholder(R.mipmap.news_item_news_localnumber_img_default)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves Glide's own failure handling in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The cover's main colour tints the scroll background and the title
                            // bar so they match the image.
                            Utils.getMainColor(resource, new Utils.ColorCallback() {
                                @Override
                                public void onColor(int resourceColor) {
                                    sl_scroll.setBackgroundColor(resourceColor);
                                    ll_title.setBackgroundColor(resourceColor);
                                }
                            });
                            // Returning false lets Glide still put the drawable into civ_img.
                            return false;
                        }
                    }).into(civ_img);
            Utils.setVisibility(img_share, article.support_share ? View.VISIBLE : View.GONE);
            //相关推荐
            ArrayList<NewsBean> recommendList = null;
            // The list is only created when either source has items; otherwise addRecommend
            // receives null. Subjects are added before news.
            if (!Utils.isEmpty(result.article.related_news) || !Utils.isEmpty(result.article.related_subjects)) {
                recommendList = new ArrayList<>();
            }
            NewsDetailActivity.addRecommend(recommendList, article.related_subjects, true);
            NewsDetailActivity.addRecommend(recommendList, article.related_news, false);
            //初始化分享bean
            String sharePic = null;
            // The first list picture becomes the share image, or stays null when there are none.
            if (Utils.size(article.list_pics) != 0) sharePic = article.list_pics.get(0);
            // share_url is preferred, with url used when it is empty.
            shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url, sharePic, article.subtitle);
            //初始化tab内容
            List<Fragment> fragments = new ArrayList<>(3);
            // The programme tab is always first. The comment tab follows only when comment_level
            // is non-zero, and the recommend tab comes last only when the list ended up non-empty.
            programmeFragment = new NewsVoiceAlbumProgrammeFragment();
            Bundle programmeArgs = new Bundle();
            if (!TextUtils.isEmpty(audioid))
                programmeArgs.putString("audioid", audioid);
            programmeArgs.putInt("allNumberKey", result.article.related_count);
            programmeArgs.putString("id", result.article.id);
            // Cover is an empty string, not null, when there are no pictures.
            programmeArgs.putString("coverImgKey", result.article.list_pics == null || result.article.list_pics.size() == 0 ? "" : result.article.list_pics.get(0));//设置封面
            programmeFragment.setArguments(programmeArgs);
            fragments.add(programmeFragment);
            if (article.comment_level != 0) {
                NewsVoiceAlbumCommentFragment commentFragment = new NewsVoiceAlbumCommentFragment();
                Bundle commentArgs = new Bundle();
                commentArgs.putString("id", result.article.id);
                commentFragment.setArguments(commentArgs);
                fragments.add(commentFragment);
            }
            if (!Utils.isEmpty(recommendList)) {
                NewsVoiceAlbumRecommendFragment recommendFragment = new NewsVoiceAlbumRecommendFragment();
                Bundle recommendArgs = new Bundle();
                recommendArgs.putParcelableArrayList("RECOMMEND_KEY", recommendList);
                recommendFragment.setArguments(recommendArgs);
                fragments.add(recommendFragment);
            }
            pagerAdapter = new NewsVoiceAlbumPagerAdapter(getSupportFragmentManager(), fragments);
            // The limit equals the tab count, so with three tabs every fragment is kept alive
            // while switching.
            vp_content.setOffscreenPageLimit(fragments.size());
            vp_content.setAdapter(pagerAdapter);
            vtl_vTab.setupWithViewPager(vp_content);
            // Tab clicks consult ll_content's isInterceptTouchEvent flag through this listener.
            vtl_vTab.setOnTabClickInterceptListener(new ViewPagerTabLayout.OnTabClickInterceptListener() {
                @Override
                public boolean isIntercept() {
                    return ll_content.isInterceptTouchEvent;
                }
            });
            Utils.setVisibility(fl_illustration, View.GONE);
            // The title bar's measured height becomes the tab top that onTranslationYChange
            // compares the panel's translation against.
            ll_content.setTab_top(ll_title.getMeasuredHeight());
            if (TextUtils.isEmpty(article.conabstract))
                ll_content.setChangeViewHeight(((int) getResources().getDimension(R.dimen.news_voice_album_tab_marginTop_noConabstract)));
            rtv_title.setText(result.article == null ? "" : result.article.doc_title);
            // The title starts transparent; only the two listeners make it visible.
            rtv_title.setAlpha(0);
        }
    }

    @Override
    public void initView(IBasePresenter presenter) {
        // The intent is read and mRequest built before loadDetail at the end of this method, which
        // depends on them.
        audioid = JumpUtils.getString("audioid", getIntent());
        articleId = JumpUtils.getString("id", getIntent());
        mRequest = new GetNewsDetailRequest(articleId, JumpUtils.getString("from_channel", getIntent()));
        ll_content.setOnTranslationYChangeListener(this);
        // Title threshold, e.g. a top padding of 300 minus a DensityUtils.dp2px(this, 30) of 90 gives 210.
        scrollBy = cl_scrollContent.getPaddingTop() - DensityUtils.dp2px(this, 30);
        // Only the bottom padding changes, to ll_content's show height; the other paddings are
        // kept.
        cl_scrollContent.setPadding(cl_scrollContent.getPaddingLeft(), cl_scrollContent.getPaddingTop(), cl_scrollContent.getPaddingRight()
                , ll_content.getShowHeight());
        sl_scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Fades only after scrolling down, and only while the margin top is not below
                // content_translationY. With scrollBy 210, scrollY 250 gives alpha 1 and scrollY
                // 100 gives alpha 0.
                if (sl_scroll.getScrollY() > 0 && !(ll_content.getMarginTop() < ll_content.content_translationY))
                    rtv_title.animate().alpha(sl_scroll.getScrollY() > scrollBy ? 1 : 0).start();
            }
        });
        lv_loading.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                loadDetail();
                return true;
            }
        });
        loadDetail();
    }

    public void loadDetail() {
        lv_loading.startLoading();
        // Every call, including reloads, reuses the mRequest built in initView.
        CreateTaskFactory.createTask(this, NewsService.get().getDetail(mRequest), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1001 and 3001 are the ones given to Utils.checkLogin for collecting and commenting.
        // When the returned activity reports OK and the user is now logged in, that action is repeated.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // onCollectionClick checks login and the article again before sending.
                    if (XSBCoreApplication.getInstance().isLogin()) onCollectionClick();
                    break;
                case 3001:
                    // Goes back through onClick with the bottom comment view, so the double-click
                    // guard and the login check run again.
                    if (XSBCoreApplication.getInstance().isLogin()) onClick(findViewById(R.id.rtv_bottom_comment));
                    break;
            }
        }
    }

    @OnClick({R2.id.rtv_collection, R2.id.img_back, R2.id.img_share, R2.id.itl_collection, R2.id.itl_bottom_zan, R2.id.rtv_bottom_comment})
    public void onClick(View v) {
        // A repeated tap caught by ClickTracker ends here, before any branch runs.
        if (ClickTracker.isDoubleClick()) return;
        int id = v.getId();
        if (id == R.id.rtv_collection || id == R.id.itl_collection) {
            onCollectionClick();
        } else if (id == R.id.itl_bottom_zan && article != null) {
            // The request carries the current liked state. The local count only rises when it was
            // not liked, so like_count 5 becomes 6 once and further taps leave it at 6.
            NewsDetailPresenter.newsZan(article, this, article.id, article.liked);
            if (!article.liked) {
                article.liked = true;
                article.like_count++;
                NewsDetailPresenter.setZanNum(itl_bottom_zan, true, article.like_count);
            }
        } else if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_share) {
            // The link is reset on every share so an audioid from an earlier share is not appended
            // again.
            if (shareBean != null) shareBean.link = TextUtils.isEmpty(article.share_url) ? article.url : article.share_url;
            if (programmeFragment != null && !TextUtils.isEmpty(programmeFragment.currentPlayingId) && shareBean != null && !TextUtils.isEmpty(shareBean.link))
                shareBean.link = Uri.parse(shareBean.link).buildUpon().appendQueryParameter("audioid", programmeFragment.currentPlayingId).build().toString();
            ShareUtils.share(this, shareBean, article);
        } else if (id == R.id.itl_comment) {
            vp_content.setCurrentItem(1);
        } else if (id == R.id.rtv_bottom_comment) {
            // Without login, checkLogin returns false and onActivityResult repeats this step under
            // code 3001.
            if (article == null || !Utils.checkLogin(this, 3001)) return;
            NewsDetailPresenter.jump(null, this, article, id);
        }
    }

    public void onCollectionClick() {
        // Sends the current followed state, and the flag is only flipped in onCollectionSuccess.
        if (article == null || !Utils.checkLogin(this, 1001)) return;
        NewsDetailPresenter.newsCollection(this, article.id, article.followed);
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void onCollectionFail(String errorMsg, int errorCode) {
        // Only a toast is shown, and followed stays unchanged.
        com.pribevan.utils.ToastUtils.show(this, errorMsg);
    }

    @MvpNetResult(netRequestCode = 2)
    public void onCollectionSuccess(BaseResponse result) {
        // The flag flips only after the server confirms: followed false becomes true and shows
        // 收藏成功, then the labels are refreshed.
        com.pribevan.utils.ToastUtils.showCenter(this, (article.followed = !article.followed) ? "收藏成功" : "取消收藏成功");
        setCollectionText();
    }

    @Override
    public void onTranslationYChange(float translationY) {
        // Only while the page is scrolled less than scrollBy does the panel's translation control
        // the title; beyond that the scroll listener does. A translation at or above tab_top shows
        // it.
        if (sl_scroll.getScrollY() < scrollBy) {
            if (translationY <= ll_content.getTab_top())
                rtv_title.animate().alpha(1).start();
            else
                rtv_title.animate().alpha(0).start();
        }
    }

    public void setCollectionText() {
        // Reads article without a null check, so it may only run after getNewsVoiceAlbumSuccess
        // has set article.
        rtv_collection.setText(article.followed ? "已收藏" : "+ 收藏");
        rtv_collection.setRoundBg(article.followed ? getResources().getColor(R.color.c_40000000) : getResources().getColor(R.color.color_normal_theme));
        NewsDetailPresenter.setBottomCollectionText(itl_collection, article.followed);
    }

    @Override
    public void setStatusBarTextColor() {
        // Uses the title view's status bar view when there is one, otherwise the layout's
        // view_status_bar.
        StatusBarUtils.setStatusBar(this, titleView == null ? findViewById(R.id.view_status_bar) : titleView.getView_statusBar());
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
    }
}
