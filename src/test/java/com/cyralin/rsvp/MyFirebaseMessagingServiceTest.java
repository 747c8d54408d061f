package com.cyralin.rsvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyFirebaseMessagingServiceTest extends AppTest {

    @Test
    public void pushPostsNotificationThatOpensNotificationsPage() throws Exception {
        Intent push = new Intent().putExtra("from", "club").putExtra("title", "New Year Ball").putExtra("date", "17-01-2027");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New Year Ball", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("17-01-2027", notification.extras.getString(Notification.EXTRA_TEXT));

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        logIn("1");
        RsvpHome home = Robolectric.buildActivity(RsvpHome.class, open).setup().get();
        assertEquals("Notifications", text(home.getWindow().getDecorView(), R.id.toolbar_title));
    }
}
