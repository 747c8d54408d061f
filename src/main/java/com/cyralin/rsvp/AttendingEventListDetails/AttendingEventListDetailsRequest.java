package com.cyralin.rsvp.AttendingEventListDetails;

/**
 * With an event id too, Event/attending_event_list returns the member's RSVP for that event.
 */
public class AttendingEventListDetailsRequest {
    private int member_id;
    private int event_id;

    public AttendingEventListDetailsRequest(int member_id, int event_id) {
        this.member_id = member_id;
        this.event_id = event_id;
    }
}
