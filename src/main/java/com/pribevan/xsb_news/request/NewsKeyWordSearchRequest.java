/*
 * Request body built from a keyword; start stays null for the first page of results.
 */
package com.pribevan.xsb_news.request;

/** Words or results for a keyword; results: the page after the item whose sort_number is start (null: the first). */
public class NewsKeyWordSearchRequest {
    public String keyword;
    public Long start;

    public NewsKeyWordSearchRequest(String keyWord) {
        keyword = keyWord;
    }
}
