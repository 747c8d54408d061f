/*
 * Read-only reply to an RSVP lookup: a status code and text, an event image path and one
 * ResponseDataBean. That bean carries the event's text fields, the member's meal choice and
 * comments, two int flags for attending and bringing guests, and a list of guests, each with a
 * name and a meal name.
 */
package com.cyralin.rsvp.RsvpDetails;

import java.util.List;

/**
 * The member's saved RSVP for one event, with the event's title, dates and banner.
 */
public class RsvpDetailsResponse {
    private int responseCode;
    private String responseText;
    /**
     * Held at the top level; event_banner in the nested bean is a separate field, and nothing here
     * joins the two.
     */
    private String event_img_path;
    private ResponseDataBean responseData;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public String getEvent_img_path() {
        return event_img_path;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public static class ResponseDataBean {
        private String event_title;
        private String event_date;
        /**
         * A second date string beside event_date; the class keeps both as received and converts
         * neither.
         */
        private String event_date_new;
        private String event_banner;
        private String member_meal_name;
        private String member_meal_comments;
        /**
         * Int rather than boolean, so whatever number the reply holds is kept as it is.
         */
        private int attending;
        private int have_guest;
        private List<GuestsBean> guests;

        public String getEvent_title() {
            return event_title;
        }

        public String getEvent_date() {
            return event_date;
        }

        public String getEvent_date_new() {
            return event_date_new;
        }

        public String getEvent_banner() {
            return event_banner;
        }

        public String getMember_meal_name() {
            return member_meal_name;
        }

        public String getMember_meal_comments() {
            return member_meal_comments;
        }

        public int getAttending() {
            return attending;
        }

        public int getHave_guest() {
            return have_guest;
        }

        public List<GuestsBean> getGuests() {
            return guests;
        }

        public static class GuestsBean {
            private String guest_name;
            private String guest_meal_name;

            public String getGuest_name() {
                return guest_name;
            }

            public String getGuest_meal_name() {
                return guest_meal_name;
            }
        }
    }
}
