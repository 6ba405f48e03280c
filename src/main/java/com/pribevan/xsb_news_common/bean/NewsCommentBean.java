/*
 * A comment as NewsCommentAdapter shows it; liked and like_count drive the tv_zan view.
 */
package com.pribevan.xsb_news_common.bean;

import android.text.TextUtils;

/** A comment; two are equal when their id is. */
public class NewsCommentBean {
    public String id;
    public Long sort_number;
    public String account_id, content;
    public boolean liked;
    public int like_count;

    @Override
    public boolean equals(Object o) {
        return o instanceof NewsCommentBean && TextUtils.equals(id, ((NewsCommentBean) o).id);
    }

    @Override
    public int hashCode() {
        // The hash follows equals on id alone, so two beans with null ids are equal and both hash
        // to 0.
        return id == null ? 0 : id.hashCode();
    }
}
