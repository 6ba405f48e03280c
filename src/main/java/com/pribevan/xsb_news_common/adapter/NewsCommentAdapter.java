package com.pribevan.xsb_news_common.adapter;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/** The comment list (its rows are bound by the comments issue). */
public class NewsCommentAdapter extends BaseRecyclerAdapter<NewsCommentBean, BaseRecycleViewHolder> {
    NewsCommentHeaderViewHolder.a listener;

    public NewsCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setListener(NewsCommentHeaderViewHolder.a listener) {
        this.listener = listener;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsCommentBean item, int position) {
    }
}
