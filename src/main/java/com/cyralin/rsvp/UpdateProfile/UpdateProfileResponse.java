/*
 * Read-only reply to a profile update, carrying only a status code and its text.
 */
package com.cyralin.rsvp.UpdateProfile;

public class UpdateProfileResponse {
    private int responseCode;
    private String responseText;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }
}
