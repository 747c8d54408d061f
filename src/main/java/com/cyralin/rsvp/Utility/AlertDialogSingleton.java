package com.cyralin.rsvp.Utility;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Shows a message in a dialog with one OK button.
 */
public class AlertDialogSingleton {

    public static void alertDialogShow(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
