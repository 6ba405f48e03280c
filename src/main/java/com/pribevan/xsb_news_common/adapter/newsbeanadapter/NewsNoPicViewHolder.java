/*
 * Base holder for every news row type. The constructor caches the screen width and item spacing,
 * and bindData fills the title, the tag and the ll_zan row. Subclasses override bindData, setData
 * or isShowLl_zanGone to add pictures or hide that row. The helpers size pictures that share the
 * row's width, choose the title position from the application's tags, and load images.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/** A news item without picture: title, and a row with its tag (ll_zan) unless isShowLl_zanGone. */
public class NewsNoPicViewHolder extends BaseRecycleViewHolder {
    Resources resources;
    int screenWidth;
    float itemPadding;
    float news_item_Horizontal_pic_space;
    /** Shows 地方号 items like the others. */
    boolean forceNoShowDiFangHao;
    /** Shows the live button on live items. */
    boolean isShowLiveButton = true;

    NewsNoPicViewHolder(View itemView, int viewType) {
        super(itemView);
        // These values are read once per holder; the holder is reused across many binds, so the
        // metrics are never read again.
        resources = itemView.getResources();
        screenWidth = resources.getDisplayMetrics().widthPixels;
        itemPadding = resources.getDimension(R.dimen.news_item_padding);
        news_item_Horizontal_pic_space = resources.getDimension(R.dimen.news_item_Horizontal_pic_space);
    }

    public void bindData(int position, NewsBean newsBean) {
        setData(newsBean);
    }

    void setData(NewsBean newsBean) {
        ((TextView) getView(R.id.tv_title)).setText(newsBean.list_title);
        TextView tag = (TextView) getView(R.id.tv_tag);
        // An empty or null list_tag hides the tag; visibility is set on every bind so that a
        // recycled row drops the previous item's state.
        NewsCommonUtils.setVisibility(tag, TextUtils.isEmpty(newsBean.list_tag) ? View.GONE : View.VISIBLE).setText(newsBean.list_tag);
        NewsCommonUtils.setVisibility(getView(R.id.ll_zan), isShowLl_zanGone(newsBean) ? View.GONE : View.VISIBLE);
    }

    public boolean isShowLl_zanGone(NewsBean newsBean) {
        // This returns false here, so ll_zan is shown; subclasses return true to hide it.
        return false;
    }

    /** Title above the picture: the news config's value for this style, else the bool resource. */
    boolean getTitleTop(int boolRes) {
        // Looks up an id resource with the same entry name as the bool resource and uses it as the
        // key into the application's tags; getIdentifier gives 0 when no such id exists.
        int tag = resources.getIdentifier(resources.getResourceEntryName(boolRes), "id", itemView.getContext().getPackageName());
        Object value = XSBCoreApplication.getInstance().getTag(tag, null);
        // Any value that is not a Boolean, null included, falls back to the bool resource.
        return value instanceof Boolean ? (Boolean) value : resources.getBoolean(boolRes);
    }

    /** Width of one of pics_num pictures side by side across the item. */
    protected int getWidth(int pics_num) {
        // Worked example with a 1080 screen, padding 30, spacing 10 and three pictures: (1080 − 60
        // − 20) / 3 = 333. Math.max keeps a pics_num of 0 from dividing by zero.
        return (int) (screenWidth - itemPadding * 2 - news_item_Horizontal_pic_space * (pics_num - 1)) / Math.max(pics_num, 1);
    }

    void setWidth(View view, NewsBean newsBean) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // An item with no pictures is sized as one picture spanning the row.
        params.width = getWidth(Math.max(Utils.size(newsBean.list_pics), 1));
        view.setLayoutParams(params);
    }

    static int stringLength(String text) {
        return text == null ? 0 : text.length();
    }

    void displayImg(NewsBean newsBean, ImageView view, String url) {
        // A null view is skipped; newsBean is unused here but remains available to overrides.
        if (view != null) GlideAppUtils.disPlay(view.getContext(), url, view);
    }
}
