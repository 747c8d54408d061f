/*
 * Exercises each tab of RsvpHome against the local server. Home lists attended events and opens
 * their RSVP in HomeActivityDetails, events shows like counts and takes a like, and members
 * searches and opens a member. Notifications lists reminders, and profile shows member data,
 * changes the password and logs out. open logs in and clicks a tab by view id. list waits until
 * the recycler view has rows, which also serves as the sign that the tab's reply has arrived.
 */
package com.cyralin.rsvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyralin.rsvp.EditingRsvp.EditingRsvpRequest;
import com.cyralin.rsvp.Login.LoginRequest;
import com.cyralin.rsvp.Utility.MembersRecyclerViewAdapter;
import com.cyralin.rsvp.Utility.SearchMembersRecyclerViewAdapter;
import com.cyralin.rsvp.Utility.SharedPrefHelper;
import com.cyralin.rsvp.rest.RestHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class RsvpHomeTest extends AppTest {

    private RsvpHome open(String userid, int tab) throws Exception {
        logIn(userid);
        RsvpHome home = Robolectric.buildActivity(RsvpHome.class).setup().get();
        // 0 is never a view id, so it means staying on the first page without a click.
        if (tab != 0) {
            home.findViewById(tab).performClick();
            idle();
        }
        return home;
    }

    private static RecyclerView list(RsvpHome home) throws Exception {
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Returns only once a row is bound, so it cannot serve a tab that is expected to stay
        // empty.
        waitFor(() -> rows(list) > 0);
        return list;
    }

    @Test
    public void homeListsAttendedEventsAndOpensTheirRsvp() throws Exception {
        RecyclerView list = list(open("1", 0));
        // ClubServer.attendingEvents lists only events whose RSVP has attending 1, which gives the
        // two rows for this member.
        assertEquals(2, rows(list));
        assertEquals("New Year Ball", text(row(list, 1), R.id.event_title));
        row(list, 1).performClick();
        Intent details = shadowOf((RsvpHome) list.getContext()).getNextStartedActivity();
        // The row's event id travels as the Event_id extra, and that same intent then starts
        // HomeActivityDetails.
        assertEquals("3", details.getStringExtra("Event_id"));

        HomeActivityDetails activity = Robolectric.buildActivity(HomeActivityDetails.class, details).setup().get();
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.et_meal).length() > 0);
        assertEquals("Attending", text(activity.getWindow().getDecorView(), R.id.et_status));
        assertEquals("Chicken", text(activity.getWindow().getDecorView(), R.id.et_meal));
        // attendingEvents formats each guest as name followed by the meal in brackets, and joins
        // several guests with commas.
        assertEquals("David Morgan (Fish)", text(activity.getWindow().getDecorView(), R.id.et_guest));
    }

    @Test
    public void rsvpOfTodaysEventOffersManage() throws Exception {
        // Saves an RSVP through the API first, because attendingEvents with an event_id fails when
        // no RSVP exists for the member and event.
        RestHandler.getApiService().CreateorModifyRsvp(new EditingRsvpRequest(1, 2, 0, 4, "", new ArrayList<>())).execute();
        logIn("2");
        HomeActivityDetails activity = Robolectric.buildActivity(HomeActivityDetails.class,
                new Intent().putExtra("Event_id", "4")).setup().get();
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.et_status).length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.event_icon).getVisibility());
        activity.findViewById(R.id.event_icon).performClick();
        assertEquals(ManageRsvpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingHomeBeforeItsReplyDropsTheReply() throws Exception {
        // While the latch is unopened, every request blocks in ClubServer.handle, so the home
        // reply is still pending when the events tab is clicked.
        server.gate = new CountDownLatch(1);
        RsvpHome home = open("3", 0);
        home.findViewById(R.id.events_tab).performClick();
        idle();
        // Counting down releases both pending replies. list waits for the events rows, and the
        // sleep and idle give the late home reply time to arrive and be handled.
        server.gate.countDown();
        list(home);
        Thread.sleep(200);
        idle();
        // No toast means the home reply, which arrived after its page was left, showed nothing.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void eventsListAllWithLikesAndALikeUpdatesTheRow() throws Exception {
        RecyclerView list = list(open("2", R.id.events_tab));
        // eventList returns every event unfiltered, and like_count is the number of stored likes
        // for that event, so expect 4 rows with counts of 2 and 1.
        assertEquals(4, rows(list));
        assertEquals("2", text(row(list, 0), R.id.like_count));
        assertEquals("1", text(row(list, 2), R.id.like_count));

        // saveLike refuses a repeat like from the same member, so this row must be one member 2
        // had not liked. The count is expected to go from 1 to 2 after the reply.
        row(list, 2).findViewById(R.id.like_layout).performClick();
        waitForDialog("You like this event");
        assertEquals("2", text(row(list, 2), R.id.like_count));
    }

    @Test
    public void membersListSearchAndTapOpenDetails() throws Exception {
        RsvpHome home = open("1", R.id.members_tab);
        RecyclerView list = list(home);
        assertEquals(3, rows(list));
        row(list, 1).performClick();
        // The opened id comes from the member_id each row carries, which memberList sets from the
        // member's id.
        assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("Member_Id"));

        ((EditText) home.findViewById(R.id.et_search)).setText("CAR");
        // memberList lower-cases the search and the joined first and last name, so "CAR" matches
        // regardless of letter case and finds one member.
        home.findViewById(R.id.searchbtn).performClick();
        // The list shows search results once its adapter has become the search adapter, so the
        // wait is on that switch.
        waitFor(() -> list.getAdapter() instanceof SearchMembersRecyclerViewAdapter);
        assertEquals(1, rows(list));
        assertEquals("Carol Diaz", text(row(list, 0), R.id.memer_title));
        row(list, 0).performClick();
        assertEquals("3", shadowOf(home).getNextStartedActivity().getStringExtra("Member_Id"));

        ((EditText) home.findViewById(R.id.et_search)).getText().delete(2, 3);
        // Deleting one letter (CAR to CA) is expected not to start a search: no dialog is showing
        // and the single result stays.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, rows(list));
        ((EditText) home.findViewById(R.id.et_search)).setText("");
        // Once the search text is cleared, the list goes back to the full-member adapter and its
        // three rows.
        waitFor(() -> list.getAdapter() instanceof MembersRecyclerViewAdapter);
        assertEquals(3, rows(list));
    }

    @Test
    public void emptyAndUnmatchedSearchesAreRefused() throws Exception {
        RsvpHome home = open("1", R.id.members_tab);
        list(home);
        // An empty search is refused on the device with a toast. "zz" reaches the server, where
        // memberList's failure text "No member found" is shown as a toast and the dialog is
        // closed.
        home.findViewById(R.id.searchbtn).performClick();
        assertEquals("please type name", ShadowToast.getTextOfLatestToast());
        ((EditText) home.findViewById(R.id.et_search)).setText("zz");
        home.findViewById(R.id.searchbtn).performClick();
        waitFor(() -> "No member found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void notificationsListUpcomingAttendedEvents() throws Exception {
        RecyclerView list = list(open("1", R.id.notifications_tab));
        assertEquals(1, rows(list));
        // ClubServer sends only the title for each reminder, so the "Upcoming event reminder"
        // prefix comes from the app. Events with negative days_from_today are left out.
        assertEquals("Upcoming event reminder: New Year Ball", text(row(list, 0), R.id.event_title));
    }

    @Test
    public void profileShowsFieldsAndChildren() throws Exception {
        RsvpHome home = open("1", R.id.profile_tab);
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.et_first_name).length() > 0);
        assertEquals("Alice", text(home.getWindow().getDecorView(), R.id.et_first_name));
        assertEquals("20/06/2005", text(home.getWindow().getDecorView(), R.id.anniversary_date));
        ViewGroup children = (ViewGroup) ((NestedScrollView) home.findViewById(R.id.nested_scollview)).getChildAt(0);
        assertEquals(8, children.getChildCount());
        assertEquals("Liam", ((EditText) children.getChildAt(5)).getText().toString());
    }

    /**
     * Opens the change-password dialog, fills old, new and confirm, presses the positive button
     * and calls idle().
     */
    private static void changePassword(RsvpHome home, String old, String fresh, String confirm) {
        home.findViewById(R.id.change_pass_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) dialog.findViewById(R.id.et__new_password)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.et__confirm_password)).setText(confirm);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void changedPasswordLogsInAndWrongOldPasswordShowsReply() throws Exception {
        RsvpHome home = open("1", R.id.profile_tab);
        changePassword(home, "wrong", "newpass", "newpass");
        // updatePassword compares old_password with the stored password and sends this text when
        // they differ.
        waitForDialog("Old password is incorrect");
        changePassword(home, "alice123", "newpass", "newpass");
        waitForDialog("Your password has been changed");
        // A login through the API answering responseCode 1 with the new password shows that the
        // server stored it.
        assertEquals(1, RestHandler.getApiService().login(new LoginRequest("alice@example.com", "newpass", "A", "t"))
                .execute().body().getResponseCode());
    }

    @Test
    public void changePasswordChecksNewAndConfirm() throws Exception {
        RsvpHome home = open("1", R.id.profile_tab);
        changePassword(home, "alice123", "", "");
        // Both refusals happen before any request. The expected text has two spaces, to match the
        // app's message exactly, and the confirm differs from the new password only by letter
        // case.
        assertEquals("Please provide  new password", ShadowToast.getTextOfLatestToast());
        changePassword(home, "alice123", "newpass", "newPass");
        assertEquals("Please provide correct confirm password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutClearsUseridAndOpensLogin() throws Exception {
        RsvpHome home = open("1", R.id.profile_tab);
        home.findViewById(R.id.log_out_btn).performClick();
        // With "x" as the default, a missing key fails this check, so log out must have stored an
        // empty string.
        assertEquals("", SharedPrefHelper.getSharedPreferencesString(home, "userid", "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
