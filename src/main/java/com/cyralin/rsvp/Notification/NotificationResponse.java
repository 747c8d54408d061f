/*
 * Read-only reply with a status code and text and a list of entries, each holding an event title
 * and a date string.
 */
package com.cyralin.rsvp.Notification;

import java.util.List;

/**
 * Reminders of the upcoming events that the member attends.
 */
public class NotificationResponse {
    private int responseCode;
    private String responseText;
    private List<ResponseDataBean> responseData;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public List<ResponseDataBean> getResponseData() {
        return responseData;
    }

    public static class ResponseDataBean {
        private String event_title;
        /**
         * Kept as the text the reply carries; no parsing happens here.
         */
        private String event_date;

        public String getEvent_title() {
            return event_title;
        }

        public String getEvent_date() {
            return event_date;
        }
    }
}
