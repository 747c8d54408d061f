/*
 * Plain holder for an event's title, date, description, like text and int image; the constructor
 * leaves comment null.
 */
package com.cyralin.rsvp.Utility;

public class Eventitems {
    public String title, date,desc,comment,like;
    public int image;



    public Eventitems(String title, String date, String desc,String like,int image) {
        this.title = title;
        this.date = date;
        this.desc=desc;
        this.like=like;
        this.image=image;


    }

}
