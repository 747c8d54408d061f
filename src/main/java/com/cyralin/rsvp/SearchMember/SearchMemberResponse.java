package com.cyralin.rsvp.SearchMember;

import java.util.List;

public class SearchMemberResponse {
    private int responseCode;
    private String responseText;
    private String member_profile_pic_path;
    private List<ResponseDataBean> responseData;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public String getMember_profile_pic_path() {
        return member_profile_pic_path;
    }

    public List<ResponseDataBean> getResponseData() {
        return responseData;
    }

    public static class ResponseDataBean {
        private String member_id;
        private String user_fname;
        private String user_lname;
        private String member_pic;

        public String getMember_id() {
            return member_id;
        }

        public String getUser_fname() {
            return user_fname;
        }

        public String getUser_lname() {
            return user_lname;
        }

        public String getMember_pic() {
            return member_pic;
        }
    }
}
