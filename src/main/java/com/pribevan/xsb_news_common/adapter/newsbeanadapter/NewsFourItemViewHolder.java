/*
 * Binds a news row whose child stories are laid out as a grid inside a nested RecyclerView.
 * bindData picks the column count from the child list size and custom_show_num. getShowData trims
 * the list to columns times lineNum, and each bind sets a fresh GridLayoutManager and adapter. The
 * item decoration reads size and custom_recommend_show_num, which bindData updates, so it adds
 * bottom spacing only under the first row and only when there is more than one row. Clicks go to
 * whatever listener setOnItemClickListener stored when the child views are built.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.e.OnItemClickListener;
import com.pribevan.utils.DensityUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

public class NewsFourItemViewHolder extends NewsNoPicViewHolder {
    /**
     * 显示几行的view
     */
    public int lineNum = 2;
    RecyclerView rcv_item;
    RecyclerView.LayoutManager layoutManager;
    int custom_recommend_show_num;
    RoundedCorners roundedCorners;
    OnItemClickListener<NewsBean> onItemClickListener;

    NewsFourItemViewHolder(View itemView, int type) {
        super(itemView, type);
        rcv_item = (RecyclerView) itemView.findViewById(R.id.rcv_item);
        rcv_item.setNestedScrollingEnabled(false);
        int newItemImgRadios = (int) itemView.getResources().getDimension(R.dimen.new_news_list_img_radios);
        // Glide's RoundedCorners rejects a radius of zero or less, so such a dimension falls back
        // to 1 pixel.
        roundedCorners = new RoundedCorners(newItemImgRadios <= 0 ? 1 : newItemImgRadios);
        space = DensityUtils.dp2px(itemView.getContext(), 10.0F);
        rcv_item.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemIndex = parent.getChildAdapterPosition(view);
                // With one row (size no more than the column count) no spacing is added; otherwise
                // the first row gets space below it. For example, 5 items in 3 columns give items
                // 0 to 2 a 10dp bottom gap and items 3 and 4 none.
                if (size <= custom_recommend_show_num) {
                    outRect.bottom = 0;
                } else if (itemIndex < custom_recommend_show_num) {
                    outRect.bottom = space;
                } else {
                    outRect.bottom = 0;
                }
            }
        });
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean newsBean) {
        return false;
    }

    @Override
    public void bindData(int position, final NewsBean newsBean) {
        super.bindData(position, newsBean);
        // The column count is the child count capped by custom_show_num and never below 1, because
        // GridLayoutManager needs a span count of at least 1. For example, 4 children with
        // custom_show_num 3 give 3 columns, and a missing list or custom_show_num 0 gives 1.
        if (newsBean.column_news_list == null || newsBean.column_news_list.size() == 0) {
            custom_recommend_show_num = 1;
        } else {
            custom_recommend_show_num = Math.min(newsBean.column_news_list.size(), newsBean.custom_show_num);
        }
        if (custom_recommend_show_num <= 0) {
            custom_recommend_show_num = 1;
        }
        layoutManager = new GridLayoutManager(itemView.getContext(), custom_recommend_show_num);
        rcv_item.setLayoutManager(layoutManager);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder>(getShowData(newsBean), R.layout.news_layout_news_list_horizontal_img_text) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, NewsBean news, int itemPosition) {
                View ll_item = holder.itemView.findViewById(R.id.ll_item);
                ViewGroup.LayoutParams params = ll_item.getLayoutParams();
                // Each cell takes an equal share of the screen width minus the inherited padding
                // on both sides: 1080 px, 30 px padding and 3 columns give 340 px.
                params.width = (int) (screenWidth - itemPadding * 2) / custom_recommend_show_num;
                ll_item.setLayoutParams(params);
                // Passes the outer row position, not itemPosition, along with the listener field
                // as it is at bind time.
                NewsHorizontalViewPagerViewHolder.initItemView(holder.itemView, news, NewsFourItemViewHolder.this.onItemClickListener, roundedCorners, position);
            }
        };
        rcv_item.setAdapter(adapter);
    }

    /**
     * size is the untrimmed child count set by getShowData; space is 10dp in pixels, set in the
     * constructor.
     */
    int size, space;

    public List<NewsBean> getShowData(NewsBean newsBean) {
        // Stores the full child count for the decoration before any trimming.
        size = newsBean.column_news_list == null ? 0 : newsBean.column_news_list.size();
        // Caps the grid at custom_recommend_show_num * lineNum items. With custom_show_num 3, only 6
        // of 10 items are shown.
        if (size > custom_recommend_show_num * lineNum) {
            return size == 0 ? newsBean.column_news_list : newsBean.column_news_list.subList(0, custom_recommend_show_num * lineNum);
        } else {
            return newsBean.column_news_list;
        }
    }

    public NewsFourItemViewHolder setOnItemClickListener(OnItemClickListener<NewsBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
}
