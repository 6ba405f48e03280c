/*
 * Request body for a page of an album's programmes; start stays null and asc stays false until the
 * caller sets them.
 */
package com.pribevan.xsb_news.request;

/** A page of an album's programmes: those after the order start (null: from the first), in asc or desc order. */
public class GetNewsVoiceAlbumProgrammeRequest {
    public String id;
    public Integer start;
    public boolean asc;

    public GetNewsVoiceAlbumProgrammeRequest(String id) {
        this.id = id;
    }
}
