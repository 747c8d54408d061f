/*
 * Drives LoginActivity under Robolectric through the login form and the forgot-password dialog,
 * and checks what the user sees. Refused input shows snackbar text, while server replies appear as
 * dialogs. A successful login starts RsvpHome and stores the user id in shared preferences. Each
 * case builds a fresh activity; submit fills both fields, clicks the button and calls idle()
 * before the assertions run.
 */
package com.cyralin.rsvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralin.rsvp.Utility.SharedPrefHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTest {

    private LoginActivity submit(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.submit_bnt).performClick();
        idle();
        return activity;
    }

    private static String snackbar(LoginActivity activity) {
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void emptyEmailShowsSnackbar() {
        assertEquals("Enter Email id!", snackbar(submit("", "alice123")));
    }

    @Test
    public void badEmailAndEmptyPasswordAreRefused() {
        // An address with nothing after the @ gets the same message as an empty one, and a
        // password of a single space is refused as if it were empty.
        assertEquals("Enter Email id!", snackbar(submit("alice@", "alice123")));
        assertEquals("Enter Password!", snackbar(submit("alice@example.com", " ")));
    }

    @Test
    public void logInOpensHomeAndStoresUserid() throws Exception {
        LoginActivity activity = submit("alice@example.com", "alice123");
        // The test expects a successful login to finish the activity once the reply arrives, so it
        // waits for that before reading the next started activity.
        waitFor(activity::isFinishing);
        assertEquals(RsvpHome.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Reading back with an empty default means a missing key fails the comparison with the id
        // "1" expected for this account.
        assertEquals("1", SharedPrefHelper.getSharedPreferencesString(activity, "userid", ""));
    }

    @Test
    public void wrongPasswordShowsServerReply() throws Exception {
        submit("alice@example.com", "wrong");
        waitForDialog("Wrong password");
    }

    @Test
    public void forgotPasswordShowsServerReply() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.forget_password).performClick();
        // The forgot-password button opens a dialog with its own email field, so the field is
        // looked up in the dialog rather than in the activity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_email)).setText("bob@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForDialog("Instructions to reset your password have been sent to bob@example.com");
    }

    @Test
    public void failedLoginClosesTheDialogAndSaysSo() throws Exception {
        // The first attempt hits a path the server answers with HTTP 500, and the second finds the
        // server stopped, so both an error reply and a lost connection are expected to end in the
        // same failure report.
        server.failing.add("/user/login");
        submit("alice@example.com", "alice123");
        waitForFailure();
        server.stop();
        submit("alice@example.com", "alice123");
        waitForFailure();
    }
}
