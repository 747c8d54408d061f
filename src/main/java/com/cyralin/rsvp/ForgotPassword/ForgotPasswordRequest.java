/*
 * Carries one value, an email address string, set in the constructor.
 */
package com.cyralin.rsvp.ForgotPassword;

public class ForgotPasswordRequest {
    private String email_id;

    public ForgotPasswordRequest(String email_id) {
        this.email_id = email_id;
    }
}
