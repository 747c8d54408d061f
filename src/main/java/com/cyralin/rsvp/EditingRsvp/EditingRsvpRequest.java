/*
 * The constructor fixes all six values at once, and the guest list is stored as the caller's own
 * list reference, so there is no way to change a value after construction from this class.
 */
package com.cyralin.rsvp.EditingRsvp;

import java.util.List;

/**
 * Saves the member's RSVP: attending 1 or 0, the member's meal, comments and guests.
 */
public class EditingRsvpRequest {
    private int attending;
    private int member_id;
    private int meal_id;
    private int event_id;
    private String member_meal_comments;
    private List<GuestsBean> guests;

    /**
     * member_meal_comments belongs to the member alone; a guest carries only a meal id and a name.
     */
    public EditingRsvpRequest(int attending, int member_id, int meal_id, int event_id, String member_meal_comments, List<GuestsBean> guests) {
        this.attending = attending;
        this.member_id = member_id;
        this.meal_id = meal_id;
        this.event_id = event_id;
        this.member_meal_comments = member_meal_comments;
        this.guests = guests;
    }

    /**
     * One guest entry; its meal_id is chosen per guest, separate from the member's meal_id.
     */
    public static class GuestsBean {
        private int meal_id;
        private String guest_name;

        public GuestsBean(int meal_id, String guest_name) {
            this.meal_id = meal_id;
            this.guest_name = guest_name;
        }
    }
}
