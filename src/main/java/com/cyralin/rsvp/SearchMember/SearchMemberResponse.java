package com.cyralin.rsvp.SearchMember;

import com.cyralin.rsvp.MemberListing.GetMemberList;

/**
 * Reply of user/get_member_list to a search body: the matching members, in the same form as the
 * full list.
 */
public class SearchMemberResponse extends GetMemberList {
}
