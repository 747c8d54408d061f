package com.cyralin.rsvp.Like;

/**
 * Like reply; like_count is the event's new count.
 */
public class LikeResponse {
    private int responseCode;
    private String responseText;
    private int like_count;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public int getLike_count() {
        return like_count;
    }
}
