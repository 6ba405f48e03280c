/*
 * Keeps one NewsTabFragment per NewsTab for a ViewPager, held in an insertion-ordered map keyed by
 * tab and reused across tab list updates. setTabs compares the new tab list with the old one.
 * Fragments for dropped tabs are removed from the FragmentManager, and fragments for kept tabs are
 * refreshed in place when their display type, enabled flag or parameters change. New tabs get
 * fresh fragments from the factory. instantiateItem attaches a fragment on demand, destroyItem
 * leaves it attached, and getItemPosition reports every page as changed, so the pager re-queries
 * all of them after an update.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.utils.Utils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.NewsFragmentFactory;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.List;

public class NewsTabPagerAdapter extends PagerAdapter {
    private FragmentManager fragmentManager;
    /**
     * Last fragment the pager reported as primary; null until the pager has chosen one.
     */
    NewsTabFragment currentTabFragment;

    public NewsTabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private List<NewsTab> tabs;
    /**
     * Lookups rely on NewsTab's equals and hashCode, since a tab from a new list must find the
     * fragment created earlier for an equal tab.
     */
    private LinkedHashMap<NewsTab, NewsTabFragment> tabFragments = new LinkedHashMap<>();

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    public NewsTabFragment getCurrentTabFragment() {
        return currentTabFragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NewsTab tab = tabs.get(position);
        NewsTabFragment newsTabFragment = tabFragments.get(tab);
        // The commit runs synchronously, so the fragment is attached before this method returns;
        // allowing state loss lets the add go through after state is saved. setTabs must already
        // have mapped this position's tab, or the lookup above yields null.
        if (!newsTabFragment.isAdded()) {
            fragmentManager.beginTransaction().add(container.getId(), newsTabFragment).commitNowAllowingStateLoss();
        }

        return newsTabFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public NewsTabFragment getTabFragment(int position) {
        int size = tabFragments.size();
        // Bounds are checked against the map size but the lookup goes through tabs, so both must
        // hold the same tabs in the same order, which is true when tabs has no equal entries.
        if (position >= 0 && position < size) return tabFragments.get(tabs.get(position));
        return null;
    }

    public List<NewsTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<NewsTab> tabs, boolean change) {
        if (this.tabs != null) {
            if (tabs != null) {
                // With old [A,B,C] and new [B,C,D], the previously stored list itself is trimmed
                // in place to [A], and only A's fragment is removed below.
                this.tabs.removeAll(tabs);
            }
            // With no scheduler, fromIterable delivers every item on the calling thread before
            // subscribe returns, so removals finish before the new map is built.
            Observable.fromIterable(this.tabs)
                    .subscribe(new Consumer<NewsTab>() {
                        @Override
                        public void accept(NewsTab tab) throws Exception {
                            NewsTabFragment oldFragment = tabFragments.get(tab);
                            if (oldFragment != null && oldFragment.isAdded()) {
                                fragmentManager.beginTransaction().remove(oldFragment).commitNowAllowingStateLoss();
                            }
                        }
                    });
        }
        this.tabs = tabs;
        final LinkedHashMap<NewsTab, NewsTabFragment> newMap = new LinkedHashMap<>();
        if (tabs != null) {
            Observable.fromIterable(tabs)
                    .subscribe(new Consumer<NewsTab>() {
                        @Override
                        public void accept(NewsTab tab) throws Exception {
                            NewsTabFragment oldFragment;
                            // The old map is still intact here because it is replaced only at the
                            // end, so any tab equal to an earlier one finds its fragment.
                            oldFragment = tabFragments.get(tab);
                            if (oldFragment != null) {
                                NewsTab oldTab = oldFragment.getTab();
                                // A changed nav_type rebuilds the list view even if nothing else
                                // differs.
                                if (!oldTab.nav_type.equals(tab.nav_type)) {//展示方式有修改就刷新
                                    oldFragment.initRecyclerView();
                                }
                                // When enabled or nav_parameter differs, the stored tab argument
                                // is swapped for the new tab, hasLoad is cleared and a LOAD is
                                // issued, so the page fetches with the new settings; the list view
                                // is rebuilt again only for a parameter change.
                                if ((oldTab.enabled != tab.enabled || !Utils.isEqual(oldTab.nav_parameter ,tab.nav_parameter)) ) {//列表项有变化或者参数有变化就更换！
                                    Bundle arguments = oldFragment.getArguments();
                                    if (arguments != null) {
                                        arguments.remove("NewsTab");
                                        arguments.putParcelable("NewsTab", tab);
                                    } else {
                                        arguments = new Bundle();
                                        arguments.putParcelable("NewsTab", tab);
                                        oldFragment.setArguments(arguments);
                                    }
                                    oldFragment.hasLoad = false;
                                    if (!Utils.isEqual(oldTab.nav_parameter ,tab.nav_parameter)) {
                                       oldFragment.initRecyclerView();
                                    }
                                    oldFragment.loadData(LoadType.LOAD);
                                }
                            } else {
                                oldFragment = NewsFragmentFactory.create(tab);
                            }
                            newMap.put(tab, oldFragment);
                        }
                    });
        }
        // The same map instance is cleared and refilled, and tabs no longer listed drop out here.
        tabFragments.clear();
        tabFragments.putAll(newMap);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentTabFragment = (NewsTabFragment) object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged re-run instantiateItem
        // for all positions, which picks up reordered or replaced fragments.
        return POSITION_NONE;
    }
}
