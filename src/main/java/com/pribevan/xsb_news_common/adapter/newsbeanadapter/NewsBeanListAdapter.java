/*
 * Multi-type adapter over news items. getItemViewType returns each NewsBean's list_style,
 * onCreateViewHolder maps that number to a holder class and layout, and setViewData binds the bean
 * through the holder's bindData. The data is held as Object, but every item is cast to NewsBean.
 * The list's item-click listener also reaches grid and horizontal holders through holderListener,
 * so taps inside those rows arrive at the same callback.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.e.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

/** A news list: each item is shown by the holder its list_style names. */
public class NewsBeanListAdapter extends BaseRecyclerAdapter<Object, NewsNoPicViewHolder> {
    /**
     * These are list_style values; any value onCreateViewHolder does not match, noPic included,
     * falls back to the no-picture holder.
     */
    public static final int noPic = 0, singlePic = 1, singleTopicPic = 2, fourItem = 3, horizontal = 4, horizontalMore = 5;
    private final Context context;
    private boolean lastNeedRadios;
    private OnItemClickListener<Object> listener;
    /** Taps inside an item (grid cells, horizontal items) go to the list's listener too. */
    private final OnItemClickListener<NewsBean> holderListener = (view, item, position) -> {
        // The listener field is read at tap time, so a listener set after the holders were created
        // still receives the taps.
        if (listener != null) listener.onItemClick(view, item, position);
    };

    public NewsBeanListAdapter(Context context) {
        // The layout id is 0 because onCreateViewHolder picks and inflates a layout for each view
        // type itself.
        super(0);
        this.context = context;
    }

    public NewsBeanListAdapter setLastNeedRadios(boolean lastNeedRadios) {
        this.lastNeedRadios = lastNeedRadios;
        return this;
    }

    public NewsBean getNewsBean(int position) {
        return (NewsBean) getData().get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getNewsBean(position).list_style;
    }

    @Override
    public NewsNoPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == singlePic || viewType == singleTopicPic) {
            // singlePic and singleTopicPic share one layout; viewType is passed into the holder
            // along with it.
            return new NewsSinglePicViewHolder(inflate(R.layout.news_item_single_pic, parent), viewType);
        } else if (viewType == fourItem) {
            return new NewsFourItemViewHolder(inflate(R.layout.news_item_four, parent), viewType).setOnItemClickListener(holderListener);
        } else if (viewType == horizontal) {
            return new NewsHorizontalLayoutViewHolder(inflate(R.layout.news_item_horizontal, parent), viewType).setOnItemClickListener(holderListener);
        } else if (viewType == horizontalMore) {
            return new NewsHorizontalLayoutMoreItemViewHolder(inflate(R.layout.news_item_horizontal_more, parent), viewType).setOnItemClickListener(holderListener);
        }
        return new NewsNoPicViewHolder(inflate(R.layout.news_item_no_pic, parent), viewType);
    }

    private View inflate(int layout, ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the row
        // still takes the parent's layout params.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    protected void setViewData(NewsNoPicViewHolder holder, Object item, int position) {
        // The background is set on every bind, with 0 clearing it, so a recycled holder does not
        // keep the last-row background; with 10 items, only position 9 gets it when lastNeedRadios
        // is true.
        holder.itemView.setBackgroundResource(lastNeedRadios && position == getItemCount() - 1 ? R.drawable.news_bg_news_list_last : 0);
        holder.bindData(position, (NewsBean) item);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener<Object> listener) {
        // The adapter keeps its own copy for holderListener to forward inner taps, while the base
        // class keeps its copy for taps on the whole row.
        super.setOnItemClickListener(listener);
        this.listener = listener;
    }
}
