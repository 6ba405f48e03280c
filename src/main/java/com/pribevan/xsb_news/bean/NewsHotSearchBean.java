/*
 * Holds one keyword string, with equality and hashing based on that string.
 */
package com.pribevan.xsb_news.bean;

/** A search word (hot word, suggestion or history entry); two are equal when their keywords are. */
public class NewsHotSearchBean {
    public String keyword;

    public NewsHotSearchBean() {
    }

    public NewsHotSearchBean(String keyWord) {
        keyword = keyWord;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null keyword into the text "null", so two null keywords are equal
        // and nothing throws. hashCode uses the same mapping to stay consistent.
        return o instanceof NewsHotSearchBean && String.valueOf(keyword).equals(String.valueOf(((NewsHotSearchBean) o).keyword));
    }

    @Override
    public int hashCode() {
        return String.valueOf(keyword).hashCode();
    }
}
