/*
 * Holds a single public static developer key constant for the app.
 */
package com.cyralin.rsvp;

public class Config {
final public static String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";

}
