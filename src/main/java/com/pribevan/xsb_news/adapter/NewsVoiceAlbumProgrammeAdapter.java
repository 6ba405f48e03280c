/*
 * Binds voice album programme rows. The row whose audio id matches currentPlayingId gets a visible
 * animated icon and a theme-coloured title. The cover image and the playing id are plain fields
 * read during binding, so setting them affects a row only when it is next bound.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsVoiceAlbumProgrammeBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import com.bumptech.glide.Glide;

/**
 * 语音专辑正文
 */
public class NewsVoiceAlbumProgrammeAdapter extends BaseRecyclerAdapter<NewsVoiceAlbumProgrammeBean, BaseRecycleViewHolder> {

    /**
     * Layout id passed to the base adapter as the row layout.
     */
    public static final int itemType = R.layout.news_item_news_voice_album_programme;
    /**
     * 封面
     */
    public String coverImg;
    /**
     * 正在播放的item
     */
    public String currentPlayingId;

    public NewsVoiceAlbumProgrammeAdapter() {
        super(itemType);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsVoiceAlbumProgrammeBean item, int position) {
        // Copies the adapter's cover onto each bound item, so an item carries the cover only after
        // it has been bound at least once.
        item.coverImg = coverImg;
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        tv_title.setText(item.title);
        holder.setText(R.id.tv_time, item.crtime_str);
        String duration = NewsCommonUtils.getStringForTime(item.duration);
        holder.setText(R.id.tv_duration, duration);
        ImageView civ_playing = (ImageView) holder.getView(R.id.civ_playing);
        civ_playing.setColorFilter(civ_playing.getResources().getColor(R.color.color_normal_theme));
        // TextUtils.equals treats two nulls as equal, so while no id is set as playing, any item
        // whose id is null also counts as playing.
        if (TextUtils.equals(currentPlayingId,item.audio_video_id)){
            Utils.setVisibility(civ_playing, View.VISIBLE);
            Glide.with(civ_playing)
                   .asGif()
                   .load(R.mipmap.news_icon_news_voice_playing)
                   .into(civ_playing);
        }else {
            // The static image is loaded before hiding, which replaces any GIF left on a recycled
            // view by an earlier playing row.
            Glide.with(civ_playing)
                   .asBitmap()
                   .load(R.mipmap.news_icon_news_voice_playing)
                   .into(civ_playing);
            Utils.setVisibility(civ_playing, View.GONE);
        }
        // Uses the same match test as the icon, so the title colour always agrees with the icon's
        // visibility.
        tv_title.setTextColor(TextUtils.equals(currentPlayingId,item.audio_video_id) ? tv_title.getResources().getColor(R.color.color_normal_theme) : tv_title.getResources().getColor(R.color.news_voice_album_programme_title));
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * Only stores the id; rows repaint only once the adapter rebinds them.
     */
    public void setCurrentPlayingId(String currentPlayingId) {
        this.currentPlayingId = currentPlayingId;
    }
}
