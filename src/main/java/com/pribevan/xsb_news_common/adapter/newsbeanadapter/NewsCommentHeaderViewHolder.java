/*
 * Holds only the callback contract NewsCommentAdapter uses: onClick receives the tapped tv_zan
 * view, and onLongClick receives the row, its comment and its position.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class NewsCommentHeaderViewHolder {
    public interface OnCommentClickListener {
        void onClick(View view);

        void onLongClick(View view, NewsCommentBean item, int pos);
    }
}
