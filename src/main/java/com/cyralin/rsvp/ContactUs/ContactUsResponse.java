/*
 * Two-field status reply: a numeric response code and its text, read-only.
 */
package com.cyralin.rsvp.ContactUs;

public class ContactUsResponse {
    private int responseCode;
    private String responseText;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }
}
