package com.cyralin.rsvp.ContactUs;

/**
 * Body of user/contact_us, which nothing in the app calls yet.
 */
public class ContactUsRequest {
}
