package com.cyralin.rsvp.SearchMember;

/**
 * Search body for user/get_member_list: members whose name contains search_key.
 */
public class SearchMemberRequest {
    private String search_key;

    public SearchMemberRequest(String search_key) {
        this.search_key = search_key;
    }
}
