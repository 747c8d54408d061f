/*
 * Request body naming, as an int, the member whose reminders are wanted.
 */
package com.cyralin.rsvp.Notification;

public class NotificationRequest {
    private int member_id;

    public NotificationRequest(int member_id) {
        this.member_id = member_id;
    }
}
