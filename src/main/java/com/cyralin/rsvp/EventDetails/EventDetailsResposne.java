/*
 * Decoded reply for one event: status code and text, an image path, and a single bean with title,
 * dates, description, cover image and two video lists.
 */
package com.cyralin.rsvp.EventDetails;

import java.util.List;

/**
 * One event; event_date_new is dd-MM-yyyy and event_videos_ids pairs with event_video_thumb_img by index.
 */
public class EventDetailsResposne {
    private int responseCode;
    private String responseText;
    /**
     * img_path sits at the top level, outside the bean, so there is one value per reply.
     */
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
        /**
         * event_date is kept as received next to event_date_new; neither is parsed into a date
         * object here.
         */
        private String event_date;
        private String event_date_new;
        private String event_description;
        private String cover_img;
        /**
         * Nothing in the class checks that event_videos_ids and event_video_thumb_img have the
         * same length.
         */
        private List<String> event_videos_ids;
        private List<String> event_video_thumb_img;

        public String getEvent_title() {
            return event_title;
        }

        public String getEvent_date() {
            return event_date;
        }

        public String getEvent_date_new() {
            return event_date_new;
        }

        public String getEvent_description() {
            return event_description;
        }

        public String getCover_img() {
            return cover_img;
        }

        public List<String> getEvent_videos_ids() {
            return event_videos_ids;
        }

        public List<String> getEvent_video_thumb_img() {
            return event_video_thumb_img;
        }
    }
}
