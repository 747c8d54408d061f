/*
 * Reply to the attended-events call that HomeFragment decodes: a status code and text, one image
 * path for the whole reply, and one bean per event.
 */
package com.cyralin.rsvp.AttendingEventList;

import java.util.List;

public class AttendingEventListResponse {
    private int responseCode;
    private String responseText;
    /**
     * Passed to HomeRecyclerViewAdapter together with the rows; HomeFragment reads it only when
     * responseCode is 1.
     */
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

    /**
     * One attended event; every value, including id, arrives as a string.
     */
    public static class ResponseDataBean {
        private String id;
        private String event_title;
        private String event_date;
        private String cover_img;

        public String getId() {
            return id;
        }

        public String getEvent_title() {
            return event_title;
        }

        public String getEvent_date() {
            return event_date;
        }

        public String getCover_img() {
            return cover_img;
        }
    }
}
