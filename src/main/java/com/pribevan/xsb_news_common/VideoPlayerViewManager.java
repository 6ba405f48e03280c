package com.pribevan.xsb_news_common;

import android.widget.VideoView;

public class VideoPlayerViewManager {
    private static final VideoPlayerViewManager instance = new VideoPlayerViewManager();
    private VideoView videoView;

    public static VideoPlayerViewManager q() {
        return instance;
    }

    public void E() {
        if (videoView != null && videoView.isPlaying()) videoView.pause();
    }
}
