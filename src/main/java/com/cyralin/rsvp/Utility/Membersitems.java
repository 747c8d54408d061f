/*
 * Plain holder for a member's title, phone, email and int image, all public and set by the
 * constructor.
 */
package com.cyralin.rsvp.Utility;

public class Membersitems {
    public String title,phone,email ;
    public int image;

    public Membersitems(String title, String phone, String email,int image) {
        this.title = title;
        this.phone = phone;
        this.email=email;
        this.image=image;

    }

}
