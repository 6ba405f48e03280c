package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class NewsCommentHeaderViewHolder {
    public interface a {
        void onClick(View view);

        void onLongClick(View view, NewsCommentBean item, int pos);
    }
}
