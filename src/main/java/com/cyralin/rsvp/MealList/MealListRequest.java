/*
 * Request body naming the event whose meal list is wanted.
 */
package com.cyralin.rsvp.MealList;

public class MealListRequest {
    private String event_id;

    public MealListRequest(String event_id) {
        this.event_id = event_id;
    }
}
