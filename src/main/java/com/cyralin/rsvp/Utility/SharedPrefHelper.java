/*
 * Static helpers over the default shared preferences, so every caller with a Context shares one
 * store.
 */
package com.cyralin.rsvp.Utility;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes strings in the app's default shared preferences.
 */
public class SharedPrefHelper {

    public static void putSharedPreferencesString(Context context, String key, String value) {
        // apply saves in the background, yet a later read already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getSharedPreferencesString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
