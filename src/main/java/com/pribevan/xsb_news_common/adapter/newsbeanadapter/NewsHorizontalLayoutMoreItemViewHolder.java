/*
 * Binds a news row whose child stories scroll sideways in a nested horizontal RecyclerView, each
 * card showing the first picture and a title. The constructor builds one adapter and layout
 * manager that last for the holder's lifetime, and bindData only swaps in the row's
 * column_news_list. A title longer than a limit read from an integer resource is passed to
 * RoundTextView together with that limit.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.e.OnItemClickListener;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 *几图的viewholder
 */
public class NewsHorizontalLayoutMoreItemViewHolder extends NewsNoPicViewHolder {
    /**
     * Limit read once per holder; a title whose stringLength is above it goes through the
     * two-argument setText.
     */
    int newsHorizontalViewPagerViewHolder_textLength;
    private NewsHorizontalLayoutAdapter adapter;


    NewsHorizontalLayoutMoreItemViewHolder(View itemView, int type) {
        super(itemView, type);
        newsHorizontalViewPagerViewHolder_textLength = itemView.getResources().getInteger(R.integer.NewsHorizontalViewPagerViewHolder_textLength);
        int space = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        RecyclerView xrv_item_news = (RecyclerView) itemView.findViewById(R.id.xrv_item_news);
        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img_text);
        xrv_item_news.setAdapter(adapter);
        xrv_item_news.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        xrv_item_news.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every child, including the last, gets the same right gap; no left or vertical
                // gap is added.
                outRect.right = space;
            }
        });
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean newsBean) {
        return false;
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        super.bindData(position,newsBean);
        // The adapter is reused across binds, so the new list replaces the previous row's stories.
        adapter.setData(newsBean.column_news_list);

    }
    void displayImg(ViewGroup viewGroup, ImageView civ_horizontal, String imgUrl) {
        // A card layout without the image view just shows no picture.
        if (civ_horizontal == null)
            return;
        GlideAppUtils.disPlay(civ_horizontal.getContext(), imgUrl, civ_horizontal);
    }

    public NewsHorizontalLayoutMoreItemViewHolder setOnItemClickListener(OnItemClickListener<NewsBean> onItemClickListener) {
        // A null listener is ignored, so a listener set earlier stays attached to the adapter.
        if (onItemClickListener!=null){
            adapter.setOnItemClickListener(onItemClickListener);
        }
        return this;
    }

    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {

        NewsHorizontalLayoutAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, NewsBean newsBean, int position) {
            ImageView civ_horizontal = (ImageView) holder.getView(R.id.civ_horizontal);
            // Uses only the first picture; an empty or missing list_pics passes a null url to
            // GlideAppUtils.
            String imgUrl = NewsCommonUtils.isListEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0);
            displayImg((ViewGroup) civ_horizontal.getParent(), civ_horizontal, imgUrl);
            RoundTextView netease_item_title = (RoundTextView) holder.getView(R.id.tv_horizontalTitle);
            // Compares stringLength, not String.length, against the limit; shorter titles are set
            // unchanged.
            if (stringLength(newsBean.list_title) > newsHorizontalViewPagerViewHolder_textLength)
                netease_item_title.setText(newsBean.list_title, newsHorizontalViewPagerViewHolder_textLength);
            else
                netease_item_title.setText(newsBean.list_title);
        }
    }
}
