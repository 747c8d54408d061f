/*
 * Reply to getEventList that EventsFragment decodes; when responseCode is 1 it keeps img_path and
 * hands it, with the rows, to EventsRecyclerViewAdapter.
 */
package com.cyralin.rsvp.EventListing;

import java.util.List;

/**
 * All events with their like counts; img_path prefixes cover_img.
 */
public class EventListingResponse {
    private int responseCode;
    private String responseText;
    private String img_path;
    private List<ResponseDataBean> responseData;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public String getImg_path() {
        return img_path;
    }

    public List<ResponseDataBean> getResponseData() {
        return responseData;
    }

    public static class ResponseDataBean {
        private String id;
        private String event_title;
        private String event_date;
        private String event_description;
        private String cover_img;
        /**
         * like_count is a string, though LikeResponse returns the count as an int, so a value
         * taken from a like reply has to be converted before it is stored here.
         */
        private String like_count;

        public String getId() {
            return id;
        }

        public String getEvent_title() {
            return event_title;
        }

        public String getEvent_date() {
            return event_date;
        }

        public String getEvent_description() {
            return event_description;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getLike_count() {
            return like_count;
        }

        /**
         * Only setter among these reply beans; it changes the same row object that
         * EventsFragment's list, and so its adapter, holds.
         */
        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }
    }
}
