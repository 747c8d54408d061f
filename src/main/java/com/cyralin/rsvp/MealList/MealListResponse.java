/*
 * Read-only reply holding a status code, a status text and a list of meals, each with its id and
 * name as strings.
 */
package com.cyralin.rsvp.MealList;

import java.util.List;

/**
 * The meals an event offers, in the server's order.
 */
public class MealListResponse {
    private int responseCode;
    private String responseText;
    /**
     * Stays null when the reply carries no responseData, since nothing in the class assigns it.
     */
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
        private String id;
        private String meal_name;

        public String getId() {
            return id;
        }

        public String getMeal_name() {
            return meal_name;
        }
    }
}
