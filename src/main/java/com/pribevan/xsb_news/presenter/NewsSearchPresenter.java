/*
 * Drives the news search screens: it loads hot words, keyword suggestions and search results
 * through NewsService tasks, and keeps a short recent-search list in shared preferences as a
 * fastjson array. Every network call ends in getHttpData with its own tag: 1 for hot words, 2 for
 * suggestions and 3 for results. Suggestions and history both check whether v is a
 * NewsLocalNumberSearchActivity, so the two screens have separate keyword sources and separate
 * history lists. saveToHistory reads the stored list, moves or inserts the word at the front,
 * trims it and writes it back.
 */
package com.pribevan.xsb_news.presenter;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.pribevan.a.NewsService;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.Utils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.activity.NewsLocalNumberSearchActivity;
import com.pribevan.xsb_news.activity.NewsSearchActivity;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchPresenter extends IBasePresenter<NewsSearchActivity> {
    private static final String searchHistoryKey = "SearchHistoryKey";
    private static final String newsLocalNumbersearchHistoryKey = "newsLocalNumbersearchHistoryKey";
    int size = 5;


    /**
     * 热词搜索
     */
    public void getSearchHot() {
        // Skips the request when v is null, destroyed or finishing, so no dialog or task starts
        // for a screen that is gone.
        if (v == null || v.isDestroyed() || v.isFinishing()) {
            return;
        }
        v.showProgressDialog("正在加载");
        BaseTask task = NewsService.get().getHotSearch();
        getHttpData(task, 1);
    }


    public void getKeyWordSearch(String keyWord) {
        BaseTask task = getKeyWordListTask(keyWord);
        getHttpData(task, 2);
    }

    private BaseTask<RT<NewsHotSearchResponse>> getKeyWordListTask(String keyWord) {
        if (v instanceof NewsLocalNumberSearchActivity) {
            return NewsService.get().getLocalNumberKeywords(new NewsKeyWordSearchRequest(keyWord));
        } else {
            return NewsService.get().getSearchKeywords(new NewsKeyWordSearchRequest(keyWord));
        }
    }

    /**
     * 搜索结果
     */
    public void getKeyWordSearchResult(NewsKeyWordSearchRequest request, LoadType type) {
        // Only a first load shows the dialog; other LoadType values start the search without it.
        if (type == LoadType.LOAD) {
            v.showProgressDialog("正在搜索");
        }
        BaseTask task = NewsService.get().search(request);
        getHttpData(task, 3);
    }

    /**
     * 历史搜素记录
     */
    public List<NewsHotSearchBean> getSearchHistory() {
        String searchHistory = SPUtil.get().getString(getSearchHistoryKey());
        // Returns null, not an empty list, when nothing is stored; saveToHistory handles that
        // case.
        return searchHistory == null ? null : JSON.parseArray(searchHistory, NewsHotSearchBean.class);
    }

    private String getSearchHistoryKey() {
        if (v instanceof NewsLocalNumberSearchActivity) {
            return newsLocalNumbersearchHistoryKey;
        }else{
            return searchHistoryKey;
        }
    }

    /**
     * 保存进历史搜素记录
     */
    public void saveToHistory(String keyWord) {
        List<NewsHotSearchBean> list = getSearchHistory();
        if (list == null) {
            list = new ArrayList<>();
        }
        NewsHotSearchBean search = new NewsHotSearchBean(keyWord);
        // Relies on NewsHotSearchBean equality. A repeated word is moved to the front instead of
        // being added twice, so saving b into [a,b,c] gives [b,a,c].
        if (list.contains(search)) {
            list.remove(search);
            list.add(0, search);
        } else {
            list.add(0, search);
        }
        // At most one entry is dropped, which keeps the cap of size as long as the stored list was
        // already within it: five entries plus a new word make six, and the oldest (last) one
        // goes.
        int maxSize = Utils.size(list);
        if (maxSize > size) list.remove(maxSize - 1);
        String history = JSON.toJSONString(list);
        SPUtil.get().put(getSearchHistoryKey(), history);
    }

    /**
     * 清空历史记录
     */

    public void clearHistory() {
        // Removes only the key for the current screen type, so the other screen's history stays.
        SPUtil.get().remove(getSearchHistoryKey());
    }
}
