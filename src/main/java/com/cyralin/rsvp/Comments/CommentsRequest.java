/*
 * Holds the event id, as a string, for the commentlist call.
 */
package com.cyralin.rsvp.Comments;

public class CommentsRequest {
    private String event_id;

    public CommentsRequest(String event_id) {
        this.event_id = event_id;
    }
}
