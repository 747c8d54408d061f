package com.cyralin.rsvp.Login;

/**
 * Login body: the e-mail, the password and the device's push type and token.
 */
public class LoginRequest {
    private String email_id;
    private String password;
    private String device_type;
    private String device_token;

    public LoginRequest(String email_id, String password, String device_type, String device_token) {
        this.email_id = email_id;
        this.password = password;
        this.device_type = device_type;
        this.device_token = device_token;
    }
}
