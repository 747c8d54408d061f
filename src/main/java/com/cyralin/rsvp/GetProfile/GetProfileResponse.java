/*
 * Decoded profile reply: status code and text, one picture path for the whole reply, and a single
 * member bean. That bean keeps the spouse's fields flat beside the member's own and nests the
 * children as a list of small beans. All dates and contact values stay strings.
 */
package com.cyralin.rsvp.GetProfile;

import java.util.List;

/**
 * A member's profile; dates are dd/MM/yyyy and member_profile_pic_path prefixes the pictures.
 */
public class GetProfileResponse {
    private int responseCode;
    private String responseText;
    private String member_profile_pic_path;
    private ResponseDataBean responseData;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public String getMember_profile_pic_path() {
        return member_profile_pic_path;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public static class ResponseDataBean {
        private String user_fname;
        private String user_lname;
        private String user_email_id;
        private String occupation_title;
        /**
         * Telephone and mobile are separate strings; neither is validated or normalised here.
         */
        private String telephone;
        private String mobile;
        /**
         * The address comes as three free lines, not split into city or postcode fields.
         */
        private String address_1;
        private String address_2;
        private String address_3;
        /**
         * member_dob, anniversary_date and spouse_dob are raw strings; turning them into dates is
         * left to the reader.
         */
        private String member_dob;
        private String anniversary_date;
        /**
         * Spouse data sits flat in the same bean under a spouse_ prefix instead of a nested
         * object, so there is no separate spouse object to test for.
         */
        private String spouse_name;
        private String spouse_dob;
        private String spouse_email;
        private String spouse_contact;
        private String member_pic;
        private String spouse_pic;
        /**
         * Children come as a list of their own beans, each with only a name and a birth date
         * string.
         */
        private List<ChildrenListBean> children_list;

        public String getUser_fname() {
            return user_fname;
        }

        public String getUser_lname() {
            return user_lname;
        }

        public String getUser_email_id() {
            return user_email_id;
        }

        public String getOccupation_title() {
            return occupation_title;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress_1() {
            return address_1;
        }

        public String getAddress_2() {
            return address_2;
        }

        public String getAddress_3() {
            return address_3;
        }

        public String getMember_dob() {
            return member_dob;
        }

        public String getAnniversary_date() {
            return anniversary_date;
        }

        public String getSpouse_name() {
            return spouse_name;
        }

        public String getSpouse_dob() {
            return spouse_dob;
        }

        public String getSpouse_email() {
            return spouse_email;
        }

        public String getSpouse_contact() {
            return spouse_contact;
        }

        public String getMember_pic() {
            return member_pic;
        }

        public String getSpouse_pic() {
            return spouse_pic;
        }

        public List<ChildrenListBean> getChildren_list() {
            return children_list;
        }

        /**
         * Child entry; child_dob is a date string like the other dates in the profile.
         */
        public static class ChildrenListBean {
            private String child_name;
            private String child_dob;

            public String getChild_name() {
                return child_name;
            }

            public String getChild_dob() {
                return child_dob;
            }
        }
    }
}
