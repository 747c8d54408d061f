/*
 * Read-only status reply: a numeric response code and its message text.
 */
package com.cyralin.rsvp.ForgotPassword;

public class ForgotPasswordResponse {
    private int responseCode;
    private String responseText;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }
}
