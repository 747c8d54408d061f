/*
 * Reply to CommentActivity's commentlist call; when responseCode is 1 its rows replace the
 * activity's list and member_profile_pic_path goes to CommentRecyclerViewAdapter alongside them.
 */
package com.cyralin.rsvp.Comments;

import java.util.List;

/**
 * An event's comments with their authors; member_profile_pic_path prefixes member_pic.
 */
public class CommentResponse {
    private int responseCode;
    private String responseText;
    private String member_profile_pic_path;
    /**
     * Added in full to the activity's list after that list is cleared, so each load replaces the
     * rows rather than appending.
     */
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

    /**
     * One comment row; the author's first and last name come separately and comment_date stays an
     * unparsed string.
     */
    public static class ResponseDataBean {
        private String user_fname;
        private String user_lname;
        private String comment_date;
        private String comments;
        private String member_pic;

        public String getUser_fname() {
            return user_fname;
        }

        public String getUser_lname() {
            return user_lname;
        }

        public String getComment_date() {
            return comment_date;
        }

        public String getComments() {
            return comments;
        }

        public String getMember_pic() {
            return member_pic;
        }
    }
}
