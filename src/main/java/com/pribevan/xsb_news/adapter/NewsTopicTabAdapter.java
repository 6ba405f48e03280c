/*
 * Supplies one NewsTopicTabFragment per topic group to a state-saving pager. Each fragment gets
 * its group and its index as arguments, stored under the two public keys.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.fragment.NewsTopicTabFragment;

import java.util.List;

public class NewsTopicTabAdapter extends FragmentStatePagerAdapter {
    public static final String groupKey="group";
    public static final String positionKey="positionKey";
    List<NewsTopicGroup> groups;

    /**
     * Keeps the caller's list as is; changes to it reach the pager only after
     * notifyDataSetChanged.
     */
    public NewsTopicTabAdapter(FragmentManager fm, List<NewsTopicGroup> groups) {
        super(fm);
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return Utils.size(groups);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call. FragmentStatePagerAdapter calls this only when it
        // holds no fragment for the position, and the Bundle lets the fragment be recreated after
        // a state restore.
        Bundle bundle = new Bundle();
        bundle.putParcelable(groupKey,groups.get(position));
        bundle.putInt(positionKey,position);
        NewsTopicTabFragment newsTopicTabFragment = new NewsTopicTabFragment();
        newsTopicTabFragment.setArguments(bundle);
        return newsTopicTabFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).group_name;
    }
}
