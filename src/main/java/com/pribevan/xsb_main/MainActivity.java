/*
 * Main screen: registers itself with the application as the running main activity and builds a
 * pager of news channels. The channel list is shown from storage first and then replaced by the
 * result of request 31. That result's handler stores the list and asks the shown channel to load
 * its first page.
 */
package com.pribevan.xsb_main;

import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.adapter.NewsTabPagerAdapter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

import java.util.List;

public class MainActivity extends BaseActivity {

    @Override
    public void initView(IBasePresenter presenter) {
        initNewsTabs();
        XSBApplication app = (XSBApplication) XSBCoreApplication.getInstance();
        app.mainActivity = this;
        // The app is flagged as running while this activity is the registered main one.
        app.setTag(R.id.isAppRunning, true);
    }

    @Override
    protected void onDestroy() {
        XSBApplication app = (XSBApplication) XSBCoreApplication.getInstance();
        // Only the registered instance clears these fields, so a newer main activity created
        // before this one is destroyed stays registered.
        if (app.mainActivity == this) {
            app.mainActivity = null;
            app.setTag(R.id.isAppRunning, false);
        }
        super.onDestroy();
    }

    // news channels: a strip and a pager of the channels, the stored list first, then the fresh one
    private static final String NEWS_TABS_KEY = "NewsTabsKey";
    private ViewPager vp_news;
    private NewsTabPagerAdapter newsTabAdapter;

    private void initNewsTabs() {
        vp_news = findViewById(R.id.vp_news);
        newsTabAdapter = new NewsTabPagerAdapter(getSupportFragmentManager());
        vp_news.setAdapter(newsTabAdapter);
        ((ViewPagerTabLayout) findViewById(R.id.vtl_news)).setupWithViewPager(vp_news);
        vp_news.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadShownNewsTab();
            }
        });
        String stored = SPUtil.get().getString(NEWS_TABS_KEY);
        // The stored list goes through the same handler, so it is shown at once and written back
        // unchanged.
        if (stored != null) getNewsTabsSuccess(JSON.parseArray(stored, NewsTab.class));
        CreateTaskFactory.createTask(this, com.pribevan.a.NewsService.get().getNewsTabs(), 31);
    }

    /**
     * Called by CreateTaskFactory on the main thread when request 31 succeeds.
     */
    @MvpNetResult(netRequestCode = 31)
    public void getNewsTabsSuccess(List<NewsTab> tabs) {
        SPUtil.get().put(NEWS_TABS_KEY, JSON.toJSONString(tabs));
        newsTabAdapter.setTabs(tabs, true);
        newsTabAdapter.notifyDataSetChanged();
        loadShownNewsTab();
    }

    /** The shown channel loads its first page, once. */
    private void loadShownNewsTab() {
        NewsTabFragment fragment = newsTabAdapter.getTabFragment(vp_news.getCurrentItem());
        // The fragment can be missing before the pager has created it, and then nothing loads.
        if (fragment != null) fragment.loadData(LoadType.LOAD);
    }
}
