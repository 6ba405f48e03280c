/*
 * Runs the search screen over three parts, of which show() keeps exactly one visible: the home
 * part with history and hot words, the suggestion box, and the result list. Typing asks the
 * presenter for suggestions. search() saves the word to history, stores it in request and loads
 * the first page; load() then pages on from the last item's sort_number. Replies reach the
 * MvpNetResult handlers by request code: 1 hot words, 2 suggestions, 3 results. request also marks
 * the last search, so typing() can tell new input from the text search() wrote into the box
 * itself.
 */
package com.pribevan.xsb_news.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsSearchResultServiceAdapter;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsSearchResultResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/** Search: history and hot words, suggestions while typing, results (paged news below the services). */
public class NewsSearchActivity extends BaseActivity {
    @BindView(R2.id.et_search)
    EditText et_search;
    @BindView(R2.id.ll_home)
    View ll_home;
    @BindView(R2.id.ll_history)
    LinearLayout ll_history;
    @BindView(R2.id.ll_hot)
    LinearLayout ll_hot;
    @BindView(R2.id.ll_suggest)
    LinearLayout ll_suggest;
    @BindView(R2.id.rcv_result)
    XRecyclerView rcv_result;

    /**
     * The object BaseActivity got from createPresenter, kept here with its concrete type.
     */
    NewsSearchPresenter presenter;
    NewsBeanListAdapter adapter;
    /**
     * Service results, shown in a nested list that is added as a header above the news results.
     */
    NewsSearchResultServiceAdapter serviceAdapter = new NewsSearchResultServiceAdapter();
    RecyclerView rcv_service;
    /** The last search; null while the box is empty. */
    NewsKeyWordSearchRequest request;
    /**
     * Kind of the load in flight; the result handlers pass it on so the list knows whether to
     * replace or append.
     */
    LoadType type;

    @Override
    protected IBasePresenter createPresenter() {
        return new NewsSearchPresenter();
    }

    @Override
    public void initView(IBasePresenter presenter) {
        // The cast holds because createPresenter always returns a NewsSearchPresenter.
        this.presenter = (NewsSearchPresenter) presenter;
        adapter = new NewsBeanListAdapter(this);
        adapter.setOnItemClickListener((view, item, pos) -> {
            // Quick repeat taps and items without a url are ignored.
            if (!ClickTracker.isDoubleClick() && !TextUtils.isEmpty(((NewsBean) item).url)) JumpUtils.activityJump(this, ((NewsBean) item).url);
        });
        rcv_service = new RecyclerView(this);
        rcv_service.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rcv_service.setLayoutManager(new LinearLayoutManager(this));
        rcv_service.setAdapter(serviceAdapter);
        // The service list is a header, so it scrolls together with the news items, while only the
        // news items page.
        rcv_result.addHeaderView(rcv_service);
        rcv_result.setAdapter(adapter);
        // Refreshing is turned off, and the listener pages with load(MORE).
        rcv_result.setFlashEnable(false);
        rcv_result.setXRecyclerViewListener(() -> load(LoadType.MORE));
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box forgets the last search, so typing that word again counts as
                // new input and asks for suggestions.
                if (text().isEmpty()) {
                    request = null;
                    show(ll_home);
                } else if (typing()) {
                    NewsSearchActivity.this.presenter.getKeyWordSearch(text());
                }
            }
        });
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Any editor action, not only the search key, starts a search; search() ignores empty
            // text.
            search(text());
            return true;
        });
        // History is read from the presenter at once; hot words are requested over the network and
        // arrive in onHotWords.
        showHistory();
        this.presenter.getSearchHot();
    }

    String text() {
        // Trimmed, so text of only spaces counts as empty.
        return et_search.getText().toString().trim();
    }

    /** Text is being typed that is not the last search. */
    boolean typing() {
        // Example: after searching "a" the box reads "a" and this is false; typing "ab" makes it
        // true.
        return !text().isEmpty() && (request == null || !text().equals(request.keyword));
    }

    void show(View part) {
        // Exactly one of the three parts stays visible; passing any other view hides all three.
        for (View v : new View[]{ll_home, ll_suggest, rcv_result}) v.setVisibility(v == part ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the box from scratch, one clickable TextView per word, so repeated calls do not
     * stack entries.
     */
    void words(LinearLayout box, List<NewsHotSearchBean> words) {
        box.removeAllViews();
        for (int i = 0; i < Utils.size(words); i++) {
            String keyWord = words.get(i).keyword;
            TextView tv = new TextView(this);
            tv.setText(keyWord);
            tv.setPadding(0, 20, 0, 20);
            // keyWord is a fresh local on each pass, so each view searches its own word.
            tv.setOnClickListener(v -> search(keyWord));
            box.addView(tv);
        }
    }

    void showHistory() {
        words(ll_history, presenter.getSearchHistory());
    }

    @OnClick(R2.id.tv_clear)
    void clearHistory() {
        presenter.clearHistory();
        // History is read back from the presenter rather than edited here, so the box shows what
        // was stored.
        showHistory();
    }

    void search(String keyWord) {
        if (keyWord.isEmpty()) return;
        // Saved before the request goes out, so a search that fails still appears in history.
        presenter.saveToHistory(keyWord);
        showHistory();
        // request is set before setText, so the text watcher sees typing() as false and sends no
        // suggestion request.
        request = new NewsKeyWordSearchRequest(keyWord);
        et_search.setText(keyWord);
        // Puts the caret at the end of the new text.
        et_search.setSelection(keyWord.length());
        load(LoadType.LOAD);
    }

    void load(LoadType type) {
        this.type = type;
        // MORE resumes after the last shown item's sort_number; any other type sets start to null
        // to begin at the first page.
        request.start = type == LoadType.MORE ? adapter.getNewsBean(adapter.getItemCount() - 1).sort_number : null;
        presenter.getKeyWordSearchResult(request, type);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onHotWords(NewsHotSearchResponse response) {
        dismissProgressDialog();
        words(ll_hot, response.list);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onHotWordsFail(String message, int code) {
        dismissProgressDialog();
        ToastUtils.show(this, message);
    }

    @MvpNetResult(netRequestCode = 2)
    public void onSuggestions(NewsHotSearchResponse response) {
        // A late suggestion reply is dropped once the box is cleared or a search has been made, so
        // it cannot cover the results.
        if (!typing()) return;
        words(ll_suggest, response.list);
        show(ll_suggest);
    }

    @MvpNetResult(netRequestCode = 3)
    public void onResults(NewsSearchResultResponse response) {
        dismissProgressDialog();
        // Services are replaced only on a first load; later pages leave the header as it is.
        if (type == LoadType.LOAD) serviceAdapter.setData(response.service_list);
        // Whether the article list has more decides if paging stays on.
        rcv_result.notifyComplete(type, response.article_list, Utils.hasMore(response.article_list));
        show(rcv_result);
    }

    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    public void onResultsFail(String message, int code) {
        dismissProgressDialog();
        // The stored type tells the list which pending state to end, and the message is shown
        // there.
        rcv_result.stopFlashOrLoad(type, message);
    }
}
