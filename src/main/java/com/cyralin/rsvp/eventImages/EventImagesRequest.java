/*
 * Request body for the event images call, carrying the event id and the page number to fetch; its
 * setters let one instance be reused for later pages.
 */
package com.cyralin.rsvp.eventImages;

public class EventImagesRequest {
    private String event_id;
    private int current_page;

    public String getEvent_id() {
        return event_id;
    }

    public EventImagesRequest(String event_id, int current_page) {
        this.event_id = event_id;
        this.current_page = current_page;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }
}
