/*
 * Holds a notification's title and date as two public string fields.
 */
package com.cyralin.rsvp.Utility;

public class    Notificationitems {
   public String title;
   public String date;




    public Notificationitems(String title, String date) {
        this.title = title;
        this.date = date;



    }
}
