/*
 * Answer for a page of an album's programmes: related_count, the programmes themselves, and the
 * has_more flag as sent.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsVoiceAlbumProgrammeBean;

import java.util.List;

public class NewsVoiceAlbumProgrammeListResponse {
    public int related_count;
    public List<NewsVoiceAlbumProgrammeBean> article_audio_rels;
    public boolean has_more;
}
