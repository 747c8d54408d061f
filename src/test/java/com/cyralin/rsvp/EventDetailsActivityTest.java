/*
 * Opens EventDetailsActivity and CommentActivity as member 1 with an Event_Id extra and checks
 * them against the test server's data: text, the photo strip and its paging, the RSVP icon by
 * event date, video playback and comments. open waits for the title text, so each test starts
 * after the details reply is shown. The last test makes the details and photo calls fail.
 */
package com.cyralin.rsvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyralin.rsvp.Fragments.CommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EventDetailsActivityTest extends AppTest {

    private EventDetailsActivity open(String eventId) throws Exception {
        logIn("1");
        Intent intent = new Intent().putExtra("Event_Id", eventId);
        EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.title_text).length() > 0);
        return activity;
    }

    private static String started(EventDetailsActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when the click started nothing, else the class name of the activity it started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void detailsShowTextPhotosAndPreview() throws Exception {
        EventDetailsActivity activity = open("1");
        View screen = activity.getWindow().getDecorView();
        assertEquals("Autumn Gala Dinner", text(screen, R.id.title_text));
        assertEquals("Black tie dinner with live music in the main hall.", text(screen, R.id.desc_text));
        RecyclerView photos = activity.findViewById(R.id.recycler_view);
        // Three or more photos means the first page has arrived.
        waitFor(() -> rows(photos) >= 3);
        row(photos, 0).performClick();
        // A tapped photo opens a dialog holding the imageView6 preview.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.imageView6));
    }

    @Test
    public void photoStripLoadsTheNextPageOnScroll() throws Exception {
        RecyclerView photos = open("1").findViewById(R.id.recycler_view);
        waitFor(() -> rows(photos) >= 3);
        // Scrolling to the last row asks for the next page; five rows in all are expected after
        // it.
        photos.scrollToPosition(rows(photos) - 1);
        waitFor(() -> rows(photos) == 5);
        // A second scroll to the end must leave the count at five.
        photos.scrollToPosition(4);
        idle();
        assertEquals(5, rows(photos));
    }

    @Test
    public void eventIconOpensRsvpForFutureAndTodayAndRefusesPast() throws Exception {
        // Event 3 lies in the future and event 4 is today; both start ManageRsvpActivity.
        EventDetailsActivity future = open("3");
        future.findViewById(R.id.event_icon).performClick();
        assertEquals(ManageRsvpActivity.class.getName(), started(future));

        EventDetailsActivity today = open("4");
        today.findViewById(R.id.event_icon).performClick();
        assertEquals(ManageRsvpActivity.class.getName(), started(today));

        // Event 1 is past: nothing starts and a dialog explains why.
        EventDetailsActivity past = open("1");
        past.findViewById(R.id.event_icon).performClick();
        assertEquals(null, started(past));
        waitForDialog("Event completed. No RSVP function available");
    }

    @Test
    public void videoThumbnailPlaysItsVideo() throws Exception {
        EventDetailsActivity activity = open("1");
        ViewGroup strip = activity.findViewById(R.id.hr_youtubevideo);
        // The clicked view is the first child of the first child of the strip's first child.
        waitFor(() -> strip.getChildCount() > 0);
        ((ViewGroup) ((ViewGroup) strip.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        YoutubeVideoActivity player = Robolectric.buildActivity(YoutubeVideoActivity.class, play).setup().get();
        // The test expects the player view to read "Playing" plus the id passed in the extra.
        assertEquals("Playing gala2026", text(player.getWindow().getDecorView(), R.id.youtube_view));
    }

    @Test
    public void commentsListAndANewCommentAppears() throws Exception {
        logIn("1");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("Event_Id", "1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Event 1 starts with one comment, from Bob Chen.
        waitFor(() -> rows(list) == 1);
        assertEquals("Bob Chen", text(row(list, 0), R.id.event_title));

        activity.findViewById(R.id.send_btn).performClick();
        // Sending with an empty box only shows this toast.
        assertEquals("Please type a comment", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_comment)).setText("Great photos!");
        activity.findViewById(R.id.send_btn).performClick();
        waitFor(() -> rows(list) == 2);
        assertEquals("Great photos!", text(row(list, 1), R.id.event_desc));
        // The new comment is listed under member 1's name, Alice Morgan.
        assertEquals("Alice Morgan", text(row(list, 1), R.id.event_title));
    }

    @Test
    public void failedDetailsAndPhotoPageCloseTheDialogAndSaySo() throws Exception {
        server.failing.add("/event/event_details");
        logIn("1");
        EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class,
                new Intent().putExtra("Event_Id", "1")).setup().get();
        RecyclerView photos = activity.findViewById(R.id.recycler_view);
        // With details failing, the photo strip still loads its five rows, and isLoading must be
        // false once the page is in.
        waitFor(() -> rows(photos) == 5 && !activity.isLoading);
        waitForFailure();

        server.failing.add("/Event/getEventImages");
        // Scrolling back to the top and down again asks for another page, which now fails.
        photos.scrollToPosition(0);
        idle();
        photos.scrollToPosition(4);
        waitForFailure();
        // A failed page request must still clear isLoading.
        assertFalse(activity.isLoading);
    }
}
