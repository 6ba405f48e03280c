/*
 * Holds one audio programme of an album, identified by audio_video_id. getId returns that id, and
 * equals and hashCode compare only it, so copies with other fields differing still match.
 */
package com.pribevan.xsb_news.bean;

import android.text.TextUtils;

import cn.daily.news.listen.h;

/** One programme of a voice album; two are equal when their audio_video_id is. */
public class NewsVoiceAlbumProgrammeBean implements h.Item {
    public String audio_video_id;
    /** Position in the album, the paging cursor. */
    public Integer order;
    public String title;
    public String crtime_str;
    /** Length in ms. */
    public long duration;
    public String coverImg;
    public String audio_url;

    public NewsVoiceAlbumProgrammeBean(String audioVideoId) {
        this.audio_video_id = audioVideoId;
    }

    @Override
    public String getId() {
        return audio_video_id;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, which matches the hash of 0 for a null id
        // below.
        return o instanceof NewsVoiceAlbumProgrammeBean && TextUtils.equals(audio_video_id, ((NewsVoiceAlbumProgrammeBean) o).audio_video_id);
    }

    @Override
    public int hashCode() {
        return audio_video_id == null ? 0 : audio_video_id.hashCode();
    }
}
