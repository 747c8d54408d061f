/*
 * Shared base for the Robolectric tests: each test gets its own ClubServer, and RestHandler
 * rebuilds its service on the next call because BASE_URL has changed. The helpers step the main
 * looper so replies posted to it run, then read lists, rows, dialogs and toasts from the screen.
 */
package com.cyralin.rsvp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyralin.rsvp.Utility.SharedPrefHelper;
import com.cyralin.rsvp.rest.RestHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import rsvpserver.ClubServer;

/**
 * Starts the stand-in server on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The toast that a failed request shows. */
    protected static final String FAILED = "Something went wrong, please try again";

    protected ClubServer server;

    @Before
    public void startServer() throws Exception {
        server = ClubServer.start(0);
        // Set before any activity is built, so the first getApiService call in a test already uses
        // this port.
        RestHandler.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Stores the member id under the "userid" key; tests call it before building an activity.
     */
    protected static void logIn(String userid) {
        SharedPrefHelper.putSharedPreferencesString(RuntimeEnvironment.getApplication(), "userid", userid);
    }

    /** Runs the main looper until done holds, as replies arrive. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten-second cap; each pass sleeps 10 ms so network threads can reply, then runs
        // main-looper tasks.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static int rows(RecyclerView list) {
        // Zero before an adapter is set, so waitFor can poll a list that is still empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static View row(RecyclerView list, int position) {
        // Scrolling and idling get the row laid out, so findViewHolderForAdapterPosition finds a
        // holder instead of null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog showing message, and returns it. */
    protected static Dialog waitForDialog(String message) throws InterruptedException {
        // Checks only the latest dialog, so an older dialog with the same message does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && message.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)));
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the failed-request toast, checks that no progress dialog is left showing, and clears the toast. */
    protected static void waitForFailure() throws InterruptedException {
        waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // Every shown dialog is checked, so a ProgressDialog left open fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
        // Clearing lets a later waitForFailure wait for a new toast rather than match this one.
        ShadowToast.reset();
    }
}
