/*
 * Status reply with the same two fields as AddCommentResponse: a numeric code and text.
 */
package com.cyralin.rsvp.ChangePassword;

public class ChangePasswordResponse {
    private int responseCode;
    private String responseText;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }
}
