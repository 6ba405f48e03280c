/*
 * Process-wide singleton through which other code can pause the held VideoView; pause does nothing
 * when no view is held or the view is not playing.
 */
package com.pribevan.xsb_news_common;

import android.widget.VideoView;

public class VideoPlayerViewManager {
    private static final VideoPlayerViewManager instance = new VideoPlayerViewManager();
    private VideoView videoView;

    public static VideoPlayerViewManager getInstance() {
        return instance;
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) videoView.pause();
    }
}
