/*
 * Bundles old and new password with the member id; the constructor sets all three and the class
 * never reads them.
 */
package com.cyralin.rsvp.ChangePassword;

public class ChangePasswordRequest {
    private String old_password;
    private String new_password;
    private String member_id;

    public ChangePasswordRequest(String old_password, String new_password, String member_id) {
        this.old_password = old_password;
        this.new_password = new_password;
        this.member_id = member_id;
    }
}
