/*
 * Reply to addcomment; CommentActivity treats responseCode 1 as success and otherwise toasts
 * responseText.
 */
package com.cyralin.rsvp.AddComment;

public class AddCommentResponse {
    private int responseCode;
    private String responseText;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }
}
