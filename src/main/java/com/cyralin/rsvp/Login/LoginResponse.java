/*
 * Read-only holder for the login reply: responseCode and responseText give the outcome, and
 * ResponseDataBean nests the member id, kept as a string rather than a number.
 */
package com.cyralin.rsvp.Login;

/**
 * Login reply; responseData holds the member's id.
 */
public class LoginResponse {
    private int responseCode;
    private String responseText;
    private ResponseDataBean responseData;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public static class ResponseDataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
