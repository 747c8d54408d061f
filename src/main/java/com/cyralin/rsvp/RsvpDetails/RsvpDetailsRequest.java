/*
 * Request body pairing a member id with an event id, both sent as strings.
 */
package com.cyralin.rsvp.RsvpDetails;

public class RsvpDetailsRequest {
    private String member_id;
    private String event_id;

    public RsvpDetailsRequest(String member_id, String event_id) {
        this.member_id = member_id;
        this.event_id = event_id;
    }
}
