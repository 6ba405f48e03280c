/*
 * Shows a topic's groups as tabs. loadGroups reads the id from the launching intent and requests
 * the groups, and the reply reaches onGroups or onGroupsFail through their MvpNetResult
 * annotations. On success each group becomes a pager page and the tab strip is bound to that
 * pager. On failure the loading view shows the error for the code, and tapping it runs loadGroups
 * again.
 */
package com.pribevan.xsb_news.activity;

import android.support.v4.view.ViewPager;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsTopicTabAdapter;
import com.pribevan.xsb_news.bean.NewsTopicGroup;

import java.util.Collections;
import java.util.List;

import butterknife.BindView;

/** A topic's "more" page (link parameter id): its groups as tabs, each a paged news list. */
public class NewsDetailTopic_NewMoreActivity extends BaseActivity {
    @BindView(R2.id.vtl_group)
    ViewPagerTabLayout vtl_group;
    @BindView(R2.id.vp_group)
    ViewPager vp_group;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;

    @Override
    public void initView(IBasePresenter presenter) {
        lv_loading.setListener(v -> {
            loadGroups();
            return false;
        });
        loadGroups();
    }

    void loadGroups() {
        lv_loading.startLoading("正在加载");
        // The id is read from the intent again on each retry, so every attempt asks for the same
        // topic.
        String id = JumpUtils.getString("id", getIntent());
        CreateTaskFactory.createTask(this, com.pribevan.a.NewsService.get().getTopicGroups(Collections.singletonMap("id", id)), 0);
    }

    @MvpNetResult
    public void onGroups(List<NewsTopicGroup> groups) {
        lv_loading.stopLoading();
        vp_group.setAdapter(new NewsTopicTabAdapter(getSupportFragmentManager(), groups));
        // The adapter is set first so the strip is bound to a pager that already holds its pages.
        vtl_group.setupWithViewPager(vp_group);
    }

    @MvpNetResult(isSuccess = false)
    public void onGroupsFail(String message, int code) {
        Utils.showError(lv_loading, code);
    }
}
