package com.pribevan.xsb_news.adapter;

/** The adapter of the album header's picture pager (the header shows no pictures yet). */
public class NewsVoiceAlbumIllustrationAdapter {
}
