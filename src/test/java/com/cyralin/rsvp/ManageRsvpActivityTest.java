/*
 * Tests ManageRsvpActivity, which edits one member's RSVP for one event, against the local server.
 * open logs in, starts the activity with an Event_id extra and waits until the title has text.
 * save clicks save, accepts the confirmation dialog and expects RsvpHome to start. saved reads the
 * stored RSVP back through the app's REST client, so the assertions check what the server kept
 * rather than what the screen shows. The cases cover attendance, meals, guests, events locked near
 * their date, and failed loads and saves.
 */
package com.cyralin.rsvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.cyralin.rsvp.RsvpDetails.RsvpDetailsRequest;
import com.cyralin.rsvp.RsvpDetails.RsvpDetailsResponse;
import com.cyralin.rsvp.rest.RestHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ManageRsvpActivityTest extends AppTest {
    /**
     * Dialog text expected for events that can no longer be answered online; it must match the
     * app's message exactly.
     */
    private static final String LOCKED = "Unable to accept RSVP online, as the event is within 24 hours from now. "
            + "Please email us your RSVP at info@rsvp-events.example";

    private ManageRsvpActivity open(String userid, String eventId) throws Exception {
        logIn(userid);
        ManageRsvpActivity activity = Robolectric.buildActivity(ManageRsvpActivity.class,
                new Intent().putExtra("Event_id", eventId)).setup().get();
        // A non-empty title is the test's sign that the RSVP details reply has been applied, so
        // later steps do not run ahead of the load.
        waitFor(() -> activity.title_text.length() > 0);
        idle();
        return activity;
    }

    private void save(ManageRsvpActivity activity) throws Exception {
        activity.save_btn.performClick();
        AlertDialog dialog = (AlertDialog) waitForDialog("Your RSVP has been saved");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(RsvpHome.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static RsvpDetailsResponse.ResponseDataBean saved(String userid, String eventId) throws Exception {
        // This is a synchronous execute() call on the API, and ClubServer.rsvpDetails turns stored
        // meal ids back into names. That is why the assertions compare meal names, not ids.
        return RestHandler.getApiService().GetRsvpDetails(new RsvpDetailsRequest(userid, eventId)).execute().body().getResponseData();
    }

    @Test
    public void savesAttendingMealCommentsAndGuest() throws Exception {
        ManageRsvpActivity activity = open("3", "3");
        activity.like_to_attend.setChecked(true);
        // Spinner positions index into the meal list the screen loads: position 3 here and
        // position 1 on the guest spinner are expected to be the two meals asserted below.
        activity.spinner.setSelection(3);
        idle();
        activity.et_user_add_comments.setText("No nuts please");
        activity.have_guest.setChecked(true);
        activity.et_guest_name.setText("Marco");
        activity.spinner_mealchoice.setSelection(1);
        idle();
        save(activity);

        RsvpDetailsResponse.ResponseDataBean rsvp = saved("3", "3");
        // rsvpDetails reports the stored attending flag, and reports 0 only when no RSVP exists,
        // so 1 here shows the checked switch was sent.
        assertEquals(1, rsvp.getAttending());
        assertEquals("Other (add comments)", rsvp.getMember_meal_name());
        assertEquals("No nuts please", rsvp.getMember_meal_comments());
        assertEquals(1, rsvp.getGuests().size());
        assertEquals("Marco", rsvp.getGuests().get(0).getGuest_name());
        assertEquals("Fish", rsvp.getGuests().get(0).getGuest_meal_name());
    }

    @Test
    public void addedGuestKeepsOwnMealAndEmptyGuestRowsAreLeftOut() throws Exception {
        ManageRsvpActivity activity = open("1", "3");
        activity.spinner.setSelection(2);
        idle();
        // Member 1 starts with one saved guest for this event, and two plus clicks add further
        // guest rows. Only index 1 is filled, so the expected count of two shows the blank row was
        // not sent while the loaded guest was kept.
        activity.plus_btn.performClick();
        activity.plus_btn.performClick();
        idle();
        activity.allEdittextGuest.get(1).setText("Zoe");
        activity.allspinnerGuestMeal.get(1).setSelection(1);
        idle();
        save(activity);

        RsvpDetailsResponse.ResponseDataBean rsvp = saved("1", "3");
        assertEquals("Vegetarian", rsvp.getMember_meal_name());
        assertEquals(2, rsvp.getGuests().size());
        assertEquals("David Morgan", rsvp.getGuests().get(0).getGuest_name());
        assertEquals("Zoe", rsvp.getGuests().get(1).getGuest_name());
        assertEquals("Fish", rsvp.getGuests().get(1).getGuest_meal_name());
    }

    @Test
    public void eventWithin24HoursOrPastIsLocked() throws Exception {
        // By the test's name, event 2 falls within 24 hours and event 1 is past. Each must show
        // the lock dialog, hide save and make the attend switch unclickable, while event 3
        // afterwards still shows save.
        for (String eventId : new String[]{"2", "1"}) {
            ManageRsvpActivity activity = open("1", eventId);
            waitForDialog(LOCKED);
            assertEquals(View.GONE, activity.save_btn.getVisibility());
            assertEquals(false, activity.like_to_attend.isClickable());
        }
        assertEquals(View.VISIBLE, open("1", "3").save_btn.getVisibility());
    }

    @Test
    public void failedSaveSaysSoAndRetrySendsEachGuestOnce() throws Exception {
        ManageRsvpActivity activity = open("1", "3");
        // The save path is marked failing only after the screen has loaded, so the load itself is
        // unaffected.
        server.failing.add("/RSVP/edit_rsvp");
        activity.save_btn.performClick();
        waitForFailure();
        server.failing.clear();
        save(activity);
        // editRsvp replaces the stored guest list with the one in the request, so a count of one
        // means the retried request held the guest only once.
        assertEquals(1, saved("1", "3").getGuests().size());
    }

    @Test
    public void failedMealOrRsvpLoadSaysSo() throws Exception {
        // Each path fails in its own pass and failing is cleared afterwards, so one failure cannot
        // hide the other. The activity is not waited on for a title because its load is meant to
        // fail.
        for (String path : new String[]{"/RSVP/get_meal_list_by_event", "/RSVP/rsvp_details"}) {
            server.failing.add(path);
            logIn("1");
            Robolectric.buildActivity(ManageRsvpActivity.class, new Intent().putExtra("Event_id", "3")).setup();
            waitForFailure();
            server.failing.clear();
        }
    }
}
