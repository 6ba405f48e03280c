/*
 * Binds a news row that shows its child stories as a horizontal strip of picture cards inside a
 * MarqueeRecyclerView, with a more link when the row has a channel url. bindData sets looping and
 * the more link, runs the base binding, then computes one card width and passes the adapter both
 * the row bean and its child list. The getWidth override returns that width. When cycle_carousel
 * is set, the adapter reports a very large count and maps each position back into the real list,
 * so the strip can loop. The inner adapter's setViewData sets each card's size, image, title and
 * title line count.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.e.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.MarqueeRecyclerView;

/**
 *几图的viewholder
 */
public class NewsHorizontalLayoutViewHolder extends NewsNoPicViewHolder {
    public TextView rtv_more;
    /**
     * Read from the inherited resources when the holder is created; bindData subtracts it from the
     * width when there are more stories than fit on screen.
     */
    private float news_item_Horizontal_RightImg = resources.getDimension(R.dimen.news_item_Horizontal_RightImg);
    /**
     * Card width in pixels for the current row, recomputed on every bind.
     */
    private int width;
    private NewsHorizontalLayoutAdapter adapter;
    public MarqueeRecyclerView xrv_item_news;


    NewsHorizontalLayoutViewHolder(View itemView, int type) {
        super(itemView, type);
        int space = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        xrv_item_news = (MarqueeRecyclerView) itemView.findViewById(R.id.xrv_item_news);
        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img);
        xrv_item_news.setAdapter(adapter);
        xrv_item_news.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        xrv_item_news.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = space;
            }
        });
        rtv_more = (TextView) itemView.findViewById(R.id.rtv_more);
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean newsBean) {
        return false;
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        // Set before super.bindData so any use of url there sees the channel url.
        newsBean.url = newsBean.channel_url;
        xrv_item_news.setCanLoop(newsBean.cycle_carousel);
        NewsCommonUtils.setVisibility(rtv_more, TextUtils.isEmpty(newsBean.channel_url) ? View.GONE : View.VISIBLE);
        super.bindData(position,newsBean);
        int columnNum = newsBean.column_news_list == null ? 0 : newsBean.column_news_list.size();
        // This branch covers at least two stories and more than custom_show_num, so
        // custom_show_num cards fit with room left at the right. Example: screen 1080, spacing 20,
        // padding 30, right image 60 and 3 shown give (1080 - 60 - 60 - 60) / 3 = 300.
        if (columnNum >= 2 && columnNum > newsBean.custom_show_num) {
            width = newsBean.custom_show_num == 0 ? 0 : (int) (screenWidth - news_item_Horizontal_pic_space * newsBean.custom_show_num - itemPadding * 2 - news_item_Horizontal_RightImg) / newsBean.custom_show_num;
            // setNewsBean must come before setData because getItemCount reads the bean's
            // cycle_carousel.
            adapter.setNewsBean(newsBean);
            adapter.setData(newsBean.column_news_list);
        } else {
            // Otherwise all stories share the width, with gaps only between them: 2 stories on the
            // same screen give (1080 - 20 - 60) / 2 = 500. No stories, or custom_show_num 0 in the
            // branch above, give width 0.
            width = columnNum == 0 ? 0 : (int) (screenWidth - (columnNum - 1) * news_item_Horizontal_pic_space - itemPadding * 2) / columnNum;
            adapter.setNewsBean(newsBean);
            adapter.setData(newsBean.column_news_list);
        }
    }

    @Override
    protected int getWidth(int pics_num) {
        return width;
    }

    public NewsHorizontalLayoutViewHolder setOnItemClickListener(OnItemClickListener<NewsBean> onItemClickListener) {
        if (onItemClickListener != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
        return this;
    }

    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {
        NewsBean newsBean;

        NewsHorizontalLayoutAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public int getItemCount() {
            // Looping multiplies the real count by 100000; an empty list still gives 0, so nothing
            // is bound.
            return newsBean.cycle_carousel ? 100000 * super.getItemCount() : super.getItemCount();
        }

        public void setNewsBean(NewsBean bean) {
            newsBean = bean;
        }

        @Override
        public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
            // Maps the virtual position back into the list: with 4 stories, position 9 binds story
            // 1.
            super.onBindViewHolder(holder, position % super.getItemCount());
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, NewsBean newsBean, int position) {
            // The parameter shadows the field. Here this.newsBean is the row and newsBean is one
            // child story, which is flagged to use its own channel id.
            newsBean.isUseSelfChannelId = true;
            ImageView civ_horizontal = (ImageView) holder.getView(R.id.civ_horizontal);
            String imgUrl = NewsCommonUtils.isListEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0);
            // The image and its parent both get the row's width through the inherited setWidth.
            setWidth(civ_horizontal, this.newsBean);
            setWidth((View) civ_horizontal.getParent(), this.newsBean);
            GlideAppUtils.disPlay(civ_horizontal.getContext(), imgUrl, civ_horizontal, R.mipmap.topic_defalut_pic);
            TextView tv_horizontalTitle = (TextView) holder.getView(R.id.tv_horizontalTitle);
            if (TextUtils.isEmpty(newsBean.list_title))
                NewsCommonUtils.setVisibility(tv_horizontalTitle, View.GONE);
            else {
                NewsCommonUtils.setVisibility(tv_horizontalTitle, View.VISIBLE).setText(newsBean.list_title);
            }
            // Titles get two lines when the row has a channel url and one line otherwise.
            tv_horizontalTitle.setMaxLines(TextUtils.isEmpty(this.newsBean.channel_url) ? 1 : 2);
        }
    }
}
