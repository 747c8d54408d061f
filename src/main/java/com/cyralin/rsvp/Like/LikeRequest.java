/*
 * Holds member and event ids as ints, whereas AddCommentRequest uses strings.
 */
package com.cyralin.rsvp.Like;

public class LikeRequest {
    private int member_id;
    private int event_id;

    public LikeRequest(int member_id, int event_id) {
        this.member_id = member_id;
        this.event_id = event_id;
    }
}
