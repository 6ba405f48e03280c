/*
 * Request body that carries only the id of the comment it acts on.
 */
package com.pribevan.xsb_news.request;

public class GetNewsCommentZanRequest {
    public String comment_id;

    public GetNewsCommentZanRequest(String commentId) {
        this.comment_id = commentId;
    }
}
