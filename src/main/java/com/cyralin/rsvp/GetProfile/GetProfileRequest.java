/*
 * Wraps the member id, as a string, for a profile lookup.
 */
package com.cyralin.rsvp.GetProfile;

public class GetProfileRequest {
    private String member_id;

    public GetProfileRequest(String member_id) {
        this.member_id = member_id;
    }
}
