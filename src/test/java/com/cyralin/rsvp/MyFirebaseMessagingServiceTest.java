/*
 * Feeds push messages to MyFirebaseMessagingService and checks the notifications it posts. The
 * title and date extras become the notification's title and text, and opening a notification
 * brings up RsvpHome on its notifications page. Because push returns every notification posted so
 * far, a later call also sees earlier ones, and the second case relies on that to count both
 * pushes.
 */
package com.cyralin.rsvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class MyFirebaseMessagingServiceTest extends AppTest {

    /** Delivers a push, and returns the notifications posted so far. */
    private static List<Notification> push(String title) {
        Intent push = new Intent().putExtra("from", "club").putExtra("title", title).putExtra("date", "17-01-2027");
        // The intent's extras become the message, with "from" as sender and the other strings as
        // data; startCommand goes through onStartCommand, which hands that message to
        // onMessageReceived.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void pushPostsNotificationThatOpensNotificationsPage() throws Exception {
        Notification notification = push("New Year Ball").get(0);
        assertEquals("New Year Ball", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("17-01-2027", notification.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent gives the intent inside the PendingIntent, so RsvpHome can be built
        // straight from it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        logIn("1");
        RsvpHome home = Robolectric.buildActivity(RsvpHome.class, open).setup().get();
        assertEquals("Notifications", text(home.getWindow().getDecorView(), R.id.toolbar_title));
    }

    @Test
    public void eachOfTwoNotificationsOpensTheApp() throws Exception {
        push("New Year Ball");
        Thread.sleep(5);
        // The second call returns both notifications, and two are expected, so the second push
        // must not replace the first.
        List<Notification> notifications = push("Wine Tasting Evening");
        assertEquals(2, notifications.size());
        for (Notification notification : notifications) {
            notification.contentIntent.send();
            // Each pending intent must start the app with PushRecived set to "2". Checking both
            // shows that the second push did not overwrite the first one's intent.
            assertEquals("2", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("PushRecived"));
        }
    }

    @Test
    public void notificationAfterLogOutOpensAnEmptyList() throws Exception {
        // Logging in with an empty id stands for a logged-out user. The notification must still
        // open the notifications page, but with no rows.
        logIn("");
        Intent open = shadowOf(push("New Year Ball").get(0).contentIntent).getSavedIntent();
        RsvpHome home = Robolectric.buildActivity(RsvpHome.class, open).setup().get();
        assertEquals("Notifications", text(home.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(0, rows((RecyclerView) home.findViewById(R.id.recycler_view)));
    }
}
