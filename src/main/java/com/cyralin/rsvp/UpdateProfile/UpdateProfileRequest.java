/*
 * Groups the data for one member profile update into a single request object: a member id plus
 * three nested parts, basic identity fields, extended profile and family fields, and a list of
 * children. Each part is a plain mutable holder. Its constructor takes all of its fields, and its
 * setters replace them one at a time with no checks, so nulls and any string format pass through
 * unchanged. Dates and phone numbers are kept as strings, so their format is whatever the caller
 * supplies.
 */
package com.cyralin.rsvp.UpdateProfile;

import java.util.List;

public class UpdateProfileRequest {
    /**
     * Member identifier kept as a string; it is not parsed or checked here.
     */
    private String member_id;
    private BasicDataBean basic_data;
    private ProfileDataBean profile_data;
    /**
     * Stored as the caller's list, not a copy, so later changes to that list show up in this
     * request, and getChildren_data hands back that same object.
     */
    private List<ChildrenDataBean> children_data;

    /**
     * Takes all four parts at once; any of them may be null, since nothing is checked.
     */
    public UpdateProfileRequest(String member_id, BasicDataBean basic_data, ProfileDataBean profile_data, List<ChildrenDataBean> children_data) {
        this.member_id = member_id;
        this.basic_data = basic_data;
        this.profile_data = profile_data;
        this.children_data = children_data;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public BasicDataBean getBasic_data() {
        return basic_data;
    }

    public void setBasic_data(BasicDataBean basic_data) {
        this.basic_data = basic_data;
    }

    public ProfileDataBean getProfile_data() {
        return profile_data;
    }

    public void setProfile_data(ProfileDataBean profile_data) {
        this.profile_data = profile_data;
    }

    public List<ChildrenDataBean> getChildren_data() {
        return children_data;
    }

    public void setChildren_data(List<ChildrenDataBean> children_data) {
        this.children_data = children_data;
    }

    /**
     * Identity fields: first name, last name and email, each accepted exactly as given.
     */
    public static class BasicDataBean {
        private String first_name;
        private String last_name;
        private String email_id;

        /**
         * Arguments are all strings taken by position, so passing last name before first name
         * compiles without complaint.
         */
        public BasicDataBean(String first_name, String last_name, String email_id) {
            this.first_name = first_name;
            this.last_name = last_name;
            this.email_id = email_id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getEmail_id() {
            return email_id;
        }

        public void setEmail_id(String email_id) {
            this.email_id = email_id;
        }
    }

    /**
     * Contact, address and family fields for the member; any of them may be null or empty because
     * nothing is validated.
     */
    public static class ProfileDataBean {
        private String occupation_title;
        private String address_1;
        private String address_2;
        private String address_3;
        private String telephone;
        private String mobile;
        private String spouse_name;
        /**
         * This and the other date fields, spouse_dob and anniversary_date, are free-form strings;
         * no date format is enforced in this class.
         */
        private String member_dob;
        private String spouse_dob;
        private String spouse_email;
        private String spouse_contact;
        private String anniversary_date;

        /**
         * All twelve arguments are strings taken strictly by position, so swapping two compiles
         * silently. The order runs occupation, the three address lines, telephone, mobile, spouse
         * name, member date of birth, spouse date of birth, spouse email, spouse contact, then
         * anniversary date.
         */
        public ProfileDataBean(String occupation_title, String address_1, String address_2, String address_3,
                               String telephone, String mobile, String spouse_name, String member_dob,
                               String spouse_dob, String spouse_email, String spouse_contact, String anniversary_date) {
            this.occupation_title = occupation_title;
            this.address_1 = address_1;
            this.address_2 = address_2;
            this.address_3 = address_3;
            this.telephone = telephone;
            this.mobile = mobile;
            this.spouse_name = spouse_name;
            this.member_dob = member_dob;
            this.spouse_dob = spouse_dob;
            this.spouse_email = spouse_email;
            this.spouse_contact = spouse_contact;
            this.anniversary_date = anniversary_date;
        }

        public String getOccupation_title() {
            return occupation_title;
        }

        public void setOccupation_title(String occupation_title) {
            this.occupation_title = occupation_title;
        }

        public String getAddress_1() {
            return address_1;
        }

        public void setAddress_1(String address_1) {
            this.address_1 = address_1;
        }

        public String getAddress_2() {
            return address_2;
        }

        public void setAddress_2(String address_2) {
            this.address_2 = address_2;
        }

        public String getAddress_3() {
            return address_3;
        }

        public void setAddress_3(String address_3) {
            this.address_3 = address_3;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSpouse_name() {
            return spouse_name;
        }

        public void setSpouse_name(String spouse_name) {
            this.spouse_name = spouse_name;
        }

        public String getMember_dob() {
            return member_dob;
        }

        public void setMember_dob(String member_dob) {
            this.member_dob = member_dob;
        }

        public String getSpouse_dob() {
            return spouse_dob;
        }

        public void setSpouse_dob(String spouse_dob) {
            this.spouse_dob = spouse_dob;
        }

        public String getSpouse_email() {
            return spouse_email;
        }

        public void setSpouse_email(String spouse_email) {
            this.spouse_email = spouse_email;
        }

        public String getSpouse_contact() {
            return spouse_contact;
        }

        public void setSpouse_contact(String spouse_contact) {
            this.spouse_contact = spouse_contact;
        }

        public String getAnniversary_date() {
            return anniversary_date;
        }

        public void setAnniversary_date(String anniversary_date) {
            this.anniversary_date = anniversary_date;
        }
    }

    /**
     * One entry per child. An empty children_data list holds no children, while a null list is
     * stored as null.
     */
    public static class ChildrenDataBean {
        private String child_name;
        private String dob;

        /**
         * Name and date of birth are both plain strings, and the date format is left to the
         * caller.
         */
        public ChildrenDataBean(String child_name, String dob) {
            this.child_name = child_name;
            this.dob = dob;
        }

        public String getChild_name() {
            return child_name;
        }

        public void setChild_name(String child_name) {
            this.child_name = child_name;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }
    }
}
