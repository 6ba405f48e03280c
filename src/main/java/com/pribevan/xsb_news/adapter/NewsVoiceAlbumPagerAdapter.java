/*
 * Hands a ready-made list of album fragments to a state-saving pager and names each tab by the
 * fragment's class.
 */
package com.pribevan.xsb_news.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.fragment.NewsVoiceAlbumCommentFragment;
import com.pribevan.xsb_news.fragment.NewsVoiceAlbumRecommendFragment;

import java.util.List;

public class NewsVoiceAlbumPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;

    public NewsVoiceAlbumPagerAdapter(FragmentManager fm, List<Fragment> fragments){
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return Utils.size(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance instead of building a new one, so the pager shows the
        // caller's own fragments.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        // The comment fragment and the recommend fragment each get their own label, and any other
        // fragment falls back to the programme label.
        if (fragment instanceof NewsVoiceAlbumCommentFragment){
            return "评论";
        }else if (fragment instanceof NewsVoiceAlbumRecommendFragment){
            return "推荐";
        }else {
            return "节目";
        }
    }
}
