/*
 * Decoded reply with a status code and text, an image path and one nested bean; the class has only
 * getters, so every value comes from the decoded body.
 */
package com.cyralin.rsvp.AttendingEventListDetails;

/**
 * The member's RSVP for one event as one object; have_guest is the guests as text.
 */
public class AttendingEventDetailsResponse {
    private int responseCode;
    private String responseText;
    private String img_path;
    private ResponseDataBean responseData;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public String getImg_path() {
        return img_path;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public static class ResponseDataBean {
        private String event_title;
        private String event_date;
        /**
         * A second date string next to event_date; the class does no parsing or conversion of
         * either.
         */
        private String event_date_new;
        /**
         * meal_choice is a string here, whereas EditingRsvpRequest sends the member's meal as an
         * int meal_id.
         */
        private String meal_choice;
        private String have_guest;
        private String banner_img;
        /**
         * attending is the bean's only numeric field; every other value stays a string.
         */
        private int attending;

        public String getEvent_title() {
            return event_title;
        }

        public String getEvent_date() {
            return event_date;
        }

        public String getEvent_date_new() {
            return event_date_new;
        }

        public String getMeal_choice() {
            return meal_choice;
        }

        public String getHave_guest() {
            return have_guest;
        }

        public String getBanner_img() {
            return banner_img;
        }

        public int getAttending() {
            return attending;
        }
    }
}
