/*
 * Pages second-level news tabs. Each call to setFragments builds one fresh fragment per tab, and
 * instantiateItem attaches them on demand. Only the first fragment is handed the list response
 * already loaded, and none of them loads its cache. Pages are never detached, since destroyItem
 * does nothing.
 */
package com.pribevan.xsb_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.NewsFragmentFactory;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;

import java.util.ArrayList;
import java.util.List;

public class NewsTabWithSecondTabPagerAdapter extends PagerAdapter {
    private FragmentManager fragmentManager;

    public NewsTabWithSecondTabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Created here so getItem and instantiateItem can index the list before the first
        // setFragments.
        fragments = new ArrayList<>();

    }

    private List<NewsTabFragment> fragments;
    private List<NewsTab> newsTabs;

    @Override
    public int getCount() {
        return Utils.size(newsTabs);
    }

    public NewsTabFragment getItem(int index) {
        // Out-of-range indexes give null instead of throwing; index 2 with two fragments returns
        // null.
        if (index < 0 || index >= Utils.size(fragments)) return null;
        return fragments.get(index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return newsTabs.get(position).name;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Indexes fragments by pager position, so setFragments must have run with more tabs than
        // this position; it sizes fragments to match newsTabs.
        NewsTabFragment newsTabFragment = fragments.get(position);
        if (!newsTabFragment.isAdded()) {
            fragmentManager.beginTransaction().add(container.getId(), newsTabFragment).commitNowAllowingStateLoss();
        }
        return newsTabFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public void setFragments(List<NewsTab> newsTabs, NewsListResponse listResponse, boolean change) {
        this.newsTabs = newsTabs;
        final int length = Utils.size(newsTabs);
        // Each tab gets one fragment at its own index.
        fragments.clear();
        for (int i = 0; i < length; i++) {
            //第一个页面保存了上个页面带过来的数据 其他页面直接获取即可。
            NewsTabFragment newsTabFragment = NewsFragmentFactory.createSecondTab(newsTabs.get(i), (i == 0) ? listResponse : null);
            // Both flags are set after the factory returns, so they override whatever values it
            // assigned.
            newsTabFragment.hasLoad = false;
            //不需要加载缓存了。
            newsTabFragment.loadCache = false;
            fragments.add(newsTabFragment);
        }
    }
}
