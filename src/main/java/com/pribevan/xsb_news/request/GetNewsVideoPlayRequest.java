/*
 * Request body that pairs a programme's audio_video_id with its article_id; the constructor sets
 * both once.
 */
package com.pribevan.xsb_news.request;

/** Counts a play of a programme of an album. */
public class GetNewsVideoPlayRequest {
    public String audio_video_id;
    public String article_id;

    public GetNewsVideoPlayRequest(String audioVideoId, String articleId) {
        this.audio_video_id = audioVideoId;
        this.article_id = articleId;
    }
}
