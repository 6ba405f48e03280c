/*
 * Binds each NewsCommentBean to a comment row: its content, the like count or the 赞 label, and the
 * liked state on tv_zan. Taps on tv_zan and long presses on the row go to the
 * OnCommentClickListener given to setListener. Call setListener before any rows are bound, because
 * listener::onClick reads the field at bind time.
 */
package com.pribevan.xsb_news_common.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class NewsCommentAdapter extends BaseRecyclerAdapter<NewsCommentBean, BaseRecycleViewHolder> {
    NewsCommentHeaderViewHolder.OnCommentClickListener listener;

    public NewsCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setListener(NewsCommentHeaderViewHolder.OnCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsCommentBean item, int position) {
        // A count of zero or below shows the 赞 label instead of a number; for example 0 shows 赞
        // and 12 shows "12".
        holder.setText(R.id.tv_content, item.content).setText(R.id.tv_zan, item.like_count > 0 ? String.valueOf(item.like_count) : "赞");
        View zan = holder.getView(R.id.tv_zan);
        zan.setSelected(item.liked);
        // The bean travels on the view's tag so that onClick(View), which receives only the view,
        // can find which comment was tapped.
        zan.setTag(R.id.xsb_view_tag_item, item);
        zan.setOnClickListener(listener::onClick);
        holder.itemView.setOnLongClickListener(v -> {
            listener.onLongClick(v, item, position);
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        });
    }
}
