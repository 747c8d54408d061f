/*
 * Carries the member, event and comment text that CommentActivity's addcomment call sends for a
 * new comment.
 */
package com.cyralin.rsvp.AddComment;

public class AddCommentRequest {
    private String member_id;
    private String event_id;
    private String comments;

    public AddCommentRequest(String member_id, String event_id, String comments) {
        this.member_id = member_id;
        this.event_id = event_id;
        this.comments = comments;
    }
}
