package com.pribevan.xsb_news.fragment;

import android.support.v4.app.Fragment;

/** The album's recommend tab: the "RECOMMEND_KEY" argument holds its news (listed by issue 6). */
public class NewsVoiceAlbumRecommendFragment extends Fragment {
}
