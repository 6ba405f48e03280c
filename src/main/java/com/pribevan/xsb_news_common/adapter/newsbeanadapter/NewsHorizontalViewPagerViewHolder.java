/*
 * Static helper that fills one cell of a horizontal news row. It loads the first list picture with
 * the caller's rounded corners, sets the title, and attaches a click that reports the bean and
 * position to the listener.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.e.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsHorizontalViewPagerViewHolder {
    static void initItemView(View itemView, NewsBean news, OnItemClickListener<NewsBean> listener, RoundedCorners corners, int position) {
        ImageView img = itemView.findViewById(R.id.civ_horizontal);
        // Even with no pictures, Glide still receives a null model, so a reused cell's previous
        // image is replaced rather than left showing.
        Glide.with(img).load(NewsCommonUtils.isListEmpty(news.list_pics) ? null : news.list_pics.get(0))
                .apply(RequestOptions.bitmapTransform(corners)).into(img);
        ((TextView) itemView.findViewById(R.id.tv_horizontalTitle)).setText(news.list_title);
        // The listener is captured here and checked at tap time; when it is null, the cell ignores
        // taps.
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, news, position);
        });
    }
}
