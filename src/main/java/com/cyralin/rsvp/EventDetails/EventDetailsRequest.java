/*
 * Holds the event id as a string for an event details request.
 */
package com.cyralin.rsvp.EventDetails;

public class EventDetailsRequest {
    private String event_id;

    public EventDetailsRequest(String event_id) {
        this.event_id = event_id;
    }
}
