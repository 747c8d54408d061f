package com.cyralin.rsvp.AttendingEventList;

/**
 * With only the member, Event/attending_event_list returns the events that member attends.
 */
public class AttendingEventListRequest {
    private int member_id;

    public AttendingEventListRequest(int member_id) {
        this.member_id = member_id;
    }
}
