/*
 * Shows one news channel, read from the fragment arguments, either as a paged list or, for a
 * top-level channel whose reply has second_tabs, as a strip and pager of child NewsTabFragment
 * instances. loadData is the single way in for first load, refresh and paging. Its replies reach
 * getNewsListSuccess or getNewsListFail through their annotations, with the LoadType passed along.
 * hasLoad keeps the first load to once, and a load asked for before the view exists runs from
 * initView. Each fresh first page is stored under a per-channel key, and a page the parent already
 * fetched skips the request.
 */
package com.pribevan.xsb_news.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.core.network.api.ApiCall;
import com.pribevan.e.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsTabWithSecondTabPagerAdapter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

import butterknife.BindView;

/** A news channel (argument "NewsTab"): its paged list, or its second-level channels in a strip and pager. */
public class NewsTabFragment extends BaseFragment implements OnItemClickListener<Object> {
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.rcv_newsList)
    XRecyclerView rcv_newsList;
    @BindView(R2.id.vtl_secondTab)
    ViewPagerTabLayout vtl_secondTab;
    @BindView(R2.id.vp_second)
    ViewPager vp_second;

    /** The first page was asked for; cleared, the next loadData(LOAD) asks again. */
    public boolean hasLoad;
    /** The stored first page is shown before the fresh one. */
    public boolean loadCache = true;
    /** The first page, already fetched by the parent channel; shown instead of asking. */
    public NewsListResponse response;
    /**
     * Replaced whole by initRecyclerView; loadData and the fail handler read its items.
     */
    NewsBeanListAdapter adapter;
    /**
     * Null until the first reply that has second tabs; once set, this fragment shows the pager,
     * and the fail handler no longer shows a full error.
     */
    NewsTabWithSecondTabPagerAdapter secondAdapter;
    /**
     * The request in flight, cancelled before a new one starts and again in onDestroyView.
     */
    ApiCall apiCall;

    public NewsTab getTab() {
        // Fails with an exception when no arguments were set, since getArguments() then returns
        // null.
        return getArguments().getParcelable("NewsTab");
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        initRecyclerView();
        rcv_newsList.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                loadData(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                loadData(LoadType.MORE);
            }
        });
        // Tapping the error view restarts the first load through reload, which clears hasLoad so
        // loadData does not skip it.
        lv_loading.setListener(v -> reload());
        // Asked before the view was made: load now.
        if (hasLoad) reload();
    }

    private boolean reload() {
        // Clearing hasLoad first is what lets the once-only guard in loadData pass.
        hasLoad = false;
        loadData(LoadType.LOAD);
        return false;
    }

    /** A new list, with the items shown so far (the channel's show mode or parameter changed). */
    public void initRecyclerView() {
        // Before the view is bound the list is absent, and nothing is built.
        if (rcv_newsList == null) return;
        // Items shown so far move to the new adapter, so swapping it does not blank the list.
        List<Object> shown = adapter == null ? null : adapter.getData();
        adapter = new NewsBeanListAdapter(getActivity()).setLastNeedRadios(getResources().getBoolean(R.bool.news_bg_news_list_last));
        adapter.setOnItemClickListener(this);
        rcv_newsList.setAdapter(adapter);
        adapter.setData(shown);
    }

    /**
     * LOAD: the first page, once while hasLoad (the stored page first when loadCache, as type null:
     * no next page until the fresh one); FLASH: the first page again; MORE: the page after the last item.
     */
    public void loadData(LoadType type) {
        // A second LOAD while hasLoad is set does nothing. hasLoad is set even when the view is
        // absent, which is how initView knows to run the load later.
        if (type == LoadType.LOAD) {
            if (hasLoad) return;
            hasLoad = true;
        }
        // Without a view this returns with hasLoad already set, and initView later sees it and
        // reloads.
        if (rcv_newsList == null) return;
        NewsListRequest request = new NewsListRequest(getTab().nav_parameter);
        if (type == LoadType.MORE) {
            // MORE starts after the last shown item's sort_number.
            request.start = adapter.getNewsBean(adapter.getData().size() - 1).sort_number;
        } else if (type == LoadType.LOAD) {
            // A page handed in by the parent is shown as a fresh LOAD, so it is also stored. It is
            // then dropped, so a later reload asks the network.
            if (response != null) {
                getNewsListSuccess(response, type);
                response = null;
                return;
            }
            // With loadCache off no stored page is read, and the loading view shows instead.
            String cache = loadCache ? SPUtil.get().getString(cacheKey()) : null;
            // A stored page is only a preview: the network request below still goes out. Type null
            // keeps getNewsListSuccess from writing it back.
            if (cache != null) getNewsListSuccess(JSON.parseObject(cache, NewsListResponse.class), null);
            else lv_loading.startLoading("正在加载");
        }
        // Only one request is kept; an older one is cancelled before the new one starts.
        if (apiCall != null) apiCall.cancel();
        // The type goes into the task, so the result handlers receive it as their LoadType
        // argument.
        apiCall = CreateTaskFactory.createTask(this, type, com.pribevan.a.NewsService.get().getNewsList(request), 0);
    }

    private String cacheKey() {
        // Keyed by nav_parameter, so two tabs with the same parameter share one stored page.
        return "NewsTabCache_" + getTab().nav_parameter;
    }

    @MvpNetResult(isSuccess = false)
    public void getNewsListFail(String message, int code, LoadType type) {
        // The loading view always stops, and the list ends whichever pending state the type names.
        lv_loading.stopLoading();
        rcv_newsList.stopFlashOrLoad(type, getString(R.string.news_load_more_error));
        // A full error view appears only when nothing is on screen, neither items nor second tabs;
        // otherwise the items stay and a toast shows the message.
        if (Utils.isEmpty(adapter.getData()) && secondAdapter == null) {
            Utils.showError(lv_loading, code);
        } else {
            ToastUtils.show(getContext(), message);
        }
    }

    @MvpNetResult
    public void getNewsListSuccess(NewsListResponse response, LoadType type) {
        lv_loading.stopLoading();
        // Only real first loads and refreshes are stored. Type null (a stored page) and MORE pages
        // are skipped, so the stored entry always holds a first page.
        if (type != null && type != LoadType.MORE && loadCache) SPUtil.get().put(cacheKey(), JSON.toJSONString(response));
        // Only a top-level fragment switches to second tabs; a child whose reply has second_tabs
        // shows its list, so nesting stops at one level.
        if (getParentFragment() == null && !Utils.isEmpty(response.second_tabs)) {
            showSecondTabs(response);
        } else {
            // Paging stays off while type is null, so nothing is paged from a stored page before
            // the fresh first page arrives.
            rcv_newsList.notifyComplete(type, response.article_list, Utils.hasMore(response.article_list) && type != null);
        }
    }

    /** The second strip and pager, made once, the first channel showing this response. */
    private void showSecondTabs(NewsListResponse response) {
        // On a later reply the pager already exists. The first child gets the new reply and
        // reloads, and its loadData shows that reply without a request.
        if (secondAdapter != null) {
            secondAdapter.getItem(0).response = response;
            secondAdapter.getItem(0).reload();
            return;
        }
        secondAdapter = new NewsTabWithSecondTabPagerAdapter(getChildFragmentManager());
        secondAdapter.setFragments(response.second_tabs, response, true);
        // The list is hidden; from now on this fragment only hosts the pager.
        Utils.setVisibility(rcv_newsList, View.GONE);
        Utils.setVisibility(vp_second, View.VISIBLE).setAdapter(secondAdapter);
        Utils.setVisibility(vtl_secondTab, View.VISIBLE).setupWithViewPager(vp_second);
        // Each page loads when it is selected; a page whose hasLoad is still set skips the load
        // when selected again.
        vp_second.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                secondAdapter.getItem(position).loadData(LoadType.LOAD);
            }
        });
        // ViewPager gives no selection callback for the first page when the adapter is set, so
        // page 0 is loaded here by hand.
        secondAdapter.getItem(0).loadData(LoadType.LOAD);
    }

    @Override
    public void onDestroyView() {
        // A pending request is cancelled together with the view, since its handlers touch views.
        if (apiCall != null) apiCall.cancel();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // Quick repeat taps are ignored, and every item is treated as a NewsBean.
        if (!ClickTracker.isDoubleClick()) NewsJumpUtils.open((NewsBean) item, this, view);
    }
}
