/*
 * Request body for one page of an article's comments; the constructor leaves start null.
 */
package com.pribevan.xsb_news.request;

/** A page of an article's comments, after the cursor start (null: from the first). */
public class GetNewsCommentRequest {
    public String article_id;
    public Long start;

    public GetNewsCommentRequest(String articleId) {
        this.article_id = articleId;
    }
}
