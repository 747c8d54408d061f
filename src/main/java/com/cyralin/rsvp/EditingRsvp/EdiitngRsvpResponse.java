/*
 * Status reply for saving an RSVP: a numeric code and text, with getters only.
 */
package com.cyralin.rsvp.EditingRsvp;

public class EdiitngRsvpResponse {
    private int responseCode;
    private String responseText;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }
}
