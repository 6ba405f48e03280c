/*
 * Shows the programmes of an audio album as a sortable, paged list and marks the one that is
 * playing. initView reads the album id, total count, cover and an optional programme id from the
 * arguments, builds mRequest and loads the first page. mRequest's start and asc fields carry the
 * paging cursor and sort order between loadData calls. getDataSuccess applies each result: it
 * updates the count, the sort icon and the list page, scrolls to the playing item, and once passes
 * the programme named in the arguments to d_2.e. currentPlayingId is shared by the adapter
 * highlight, item clicks and playerCallbacks.
 */
package com.pribevan.xsb_news.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daily.news.listen.c_2;
import cn.daily.news.listen.d_2;
import cn.daily.news.listen.h;

import com.pribevan.e.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.activity.NewsVoiceAlbumActivity;
import com.pribevan.xsb_news.adapter.NewsVoiceAlbumProgrammeAdapter;
import com.pribevan.xsb_news.bean.NewsVoiceAlbumProgrammeBean;
import com.pribevan.xsb_news.request.GetNewsVideoPlayRequest;
import com.pribevan.xsb_news.request.GetNewsVoiceAlbumProgrammeRequest;
import com.pribevan.xsb_news.response.NewsVoiceAlbumProgrammeListResponse;

public class NewsVoiceAlbumProgrammeFragment
        extends BaseFragment
        implements
        XRecyclerView.XRecyclerViewListener,
        OnItemClickListener<NewsVoiceAlbumProgrammeBean> {

    public String articleId;

    @BindView(R2.id.xrc_content)
    XRecyclerView xrc_content;

    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    GetNewsVoiceAlbumProgrammeRequest mRequest;

    NewsVoiceAlbumProgrammeAdapter albumProgrammeAdapter;

    /**
     * Stays true only while an audioid argument is waiting to be handled on the first LOAD page.
     * It is set false once that happens, or at once when no such argument exists.
     */
    boolean isFromUrl = true;
    /**
     * Bundle keys read through getId and getAllNumber in initView.
     */
    public static final String id_2 = "id";
    public static final String allNumberKey = "allNumberKey";
    public static final String coverImgKey = "coverImgKey";
    public static final String audioidKey = "audioid";

    public String getId(Bundle bundle, String id) {
        if (bundle != null) {
            return bundle.getString(id);
        }
        return null;
    }

    int currentPlayPos;//当前播放的节目在列表中的位置

    @BindView(R2.id.tv_allNumber)
    TextView tv_allNumber;
    @BindView(R2.id.vg_sort)
    View vg_sort;

    public int getAllNumber(Bundle bundle) {
        if (bundle != null) {
            return bundle.getInt(allNumberKey);
        }
        return 0;
    }

    int allNumber;
    public String currentPlayingId;//当前正在播放的节目的id

    /**
     * Returns getId() of whatever c_2.e().g(c_2.e().m()) yields, or null when that is null. It is
     * used only when no audioid argument was given.
     */
    public String getCurrentPlayingId() {
        if (c_2.e().g(c_2.e().m()) != null) {
            return c_2.e().g(c_2.e().m()).getId();
        }
        return null;
    }

    RoundTextView viewSort;

    @Override
    public void initView(View view, IBasePresenter presenter) {
        Utils.setVisibility(vg_sort, View.VISIBLE);
        albumProgrammeAdapter = new NewsVoiceAlbumProgrammeAdapter();

        // The total from the arguments is shown until the first response replaces it with
        // related_count.
        allNumber = getAllNumber(getArguments());
        tv_allNumber.setText(String.valueOf(allNumber));
        xrc_content.setAdapter(albumProgrammeAdapter);
        xrc_content.setTag(this);

        articleId = getId(getArguments(), id_2);
        mRequest = new GetNewsVoiceAlbumProgrammeRequest(articleId);
        xrc_content.setXRecyclerViewListener(this);
        /*加载界面点击重新加载*/
        loadingView.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                loadData(LoadType.LOAD);
                return false;
            }
        });
        // An audioid argument takes priority. Without one, the id comes from getCurrentPlayingId
        // and isFromUrl turns false, so getDataSuccess will not pass that programme to d_2.e.
        currentPlayingId = getId(getArguments(), audioidKey);
        if (TextUtils.isEmpty(currentPlayingId)) {
            isFromUrl = false;
            currentPlayingId = getCurrentPlayingId();
        }
        albumProgrammeAdapter.setCurrentPlayingId(currentPlayingId);
        albumProgrammeAdapter.setCoverImg(getId(getArguments(), coverImgKey));
        albumProgrammeAdapter.setOnItemClickListener(this);


        // The same playerCallbacks object goes to c_2.e().d here and to c_2.e().A in
        // onDestroyView, so the two calls bracket the view's life.
        c_2.e().d(playerCallbacks);
        loadData(LoadType.LOAD);

    }

    @Override
    public void onFlash() {
        // Clearing start asks for the first page in the current sort order.
        mRequest.start = null;
        loadData(LoadType.FLASH);
    }

    @Override
    public void loadMore() {
        // The order value of the last loaded programme is the cursor for the next page. With an
        // empty list, start is left unchanged.
        if (albumProgrammeAdapter != null && albumProgrammeAdapter.getData() != null && albumProgrammeAdapter.getData().size() > 0) {
            mRequest.start = albumProgrammeAdapter.getData().get(Utils.size(albumProgrammeAdapter.getData()) - 1).order;
        }
        loadData(LoadType.MORE);
    }

    @MvpNetResult(isSuccess = false)
    public void getDataFail(String message, int NetworkCode, LoadType loadType) {
        if (loadType != LoadType.LOAD) {
            xrc_content.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        }
        Utils.showEmptyOrError(loadingView, message, NetworkCode, false);
        // OTHER is the sort toggle, which flips asc before loading. On failure asc is flipped
        // back, so the next request again matches the icon still shown.
        if (loadType == LoadType.OTHER) {
            mRequest.asc = !mRequest.asc;
        }
    }

    @MvpNetResult
    public void getDataSuccess(NewsVoiceAlbumProgrammeListResponse response, LoadType loadType) {
        loadingView.stopLoading();
        tv_allNumber.setText(String.valueOf(response.related_count));
        // The sort icon changes only after a sort reload succeeds, and it follows the new asc: the
        // ascending icon when true, the descending icon when false. viewSort stays null until the
        // sort button has been clicked.
        if (loadType == LoadType.OTHER) {
            if (viewSort != null) {
                Drawable drawable = getResources().getDrawable(mRequest.asc ? R.mipmap.news_icon_news_voice_album_ascending : R.mipmap.news_icon_news_voice_album_descending);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                viewSort.setCompoundDrawables(drawable, null, null, null);
            }
        }
        // Unlike the other lists, this one uses the server's has_more flag directly.
        xrc_content.notifyComplete(loadType, response.article_audio_rels, response.has_more);
        // On the first page only, the playing programme is looked up through indexOf with a bean
        // built from currentPlayingId. The list then scrolls to that index plus one. If the
        // programme is not on this page, indexOf gives -1 and nothing scrolls.
        if (loadType == LoadType.LOAD && response.article_audio_rels != null) {
            currentPlayPos = response.article_audio_rels.indexOf(new NewsVoiceAlbumProgrammeBean(currentPlayingId));
            if (currentPlayPos != -1) {
                Utils.scrollToPosition(xrc_content.getLayoutManager(), currentPlayPos + 1);
            }
        }

        // Runs at most once. For an id taken from the arguments, the first LOAD page is searched
        // by audio_video_id. isFromUrl is cleared before the search, so a miss is not retried on
        // later pages.
        if (!TextUtils.isEmpty(currentPlayingId) && isFromUrl) {
            if (response.article_audio_rels != null && loadType == LoadType.LOAD) {
                isFromUrl = false;
                NewsVoiceAlbumProgrammeBean nb = null;
                for (NewsVoiceAlbumProgrammeBean nb1 : response.article_audio_rels) {
                    if (TextUtils.equals(currentPlayingId, nb1.audio_video_id)) {
                        nb = nb1;
                        break;
                    }
                }
                if (nb != null) {
                    d_2.e(nb, System.currentTimeMillis());
                }
            }
        }

    }

    public void loadData(LoadType loadType) {
        // LOAD and the sort toggle OTHER show the full-screen spinner, while FLASH and MORE do
        // not.
        if (loadType == LoadType.LOAD || loadType == LoadType.OTHER) {
            loadingView.startLoading();
        }
        CreateTaskFactory.createTask(this, loadType, com.pribevan.a.NewsService.get().getProgrammes(mRequest), 0);
    }

    @Override
    public void onItemClick(View view, NewsVoiceAlbumProgrammeBean item, int pos) {
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        if (getNewsVoiceAlbumActivity().ll_content.isInterceptTouchEvent) {// 如果 正在点击 按钮 则消失 拦截
            return;
        }
        // A play request with code 2 is sent only when the tapped programme differs from
        // currentPlayingId. Tapping the current one again still calls d_2.e and redraws the list
        // with it highlighted.
        if (!TextUtils.equals(currentPlayingId, item.audio_video_id)) {
            //切换节目时请求播放接口
            GetNewsVideoPlayRequest request = new GetNewsVideoPlayRequest(item.audio_video_id, articleId);
            CreateTaskFactory.createTask(NewsVoiceAlbumProgrammeFragment.this, com.pribevan.a.NewsService.get().play(request), 2);
        }
        currentPlayingId = item.audio_video_id;
        d_2.e(item, System.currentTimeMillis());
        albumProgrammeAdapter.setCurrentPlayingId(item.audio_video_id);
        albumProgrammeAdapter.notifyDataSetChanged();
    }

    NewsVoiceAlbumActivity getNewsVoiceAlbumActivity() {
        return ((NewsVoiceAlbumActivity) getActivity());
    }

    @OnClick(R2.id.tv_sort)
    public void onClick(View view) {
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.tv_sort) {
            mRequest.asc = !mRequest.asc;
            viewSort = (RoundTextView) view;
            mRequest.start = null;
            loadData(LoadType.OTHER);
        }

    }

    /**
     * In f, currentPlayingId is cleared, and the adapter is given the null id and redrawn.
     * d(boolean) does nothing.
     */
    final h.a playerCallbacks = new cn.daily.news.listen.a() {
        @Override
        public void f() {
            currentPlayingId = null;
            albumProgrammeAdapter.setCurrentPlayingId(currentPlayingId);
            if (albumProgrammeAdapter != null) {
                albumProgrammeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void d(boolean value) {
        }
    };

    /**
     * Passes the same playerCallbacks object to c_2.e().A after the base class teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        c_2.e().A(playerCallbacks);
    }


}
