/*
 * Turns each incoming Firebase data message into a system notification that opens RsvpHome.
 * onMessageReceived logs the message and passes its "title" and "date" data values to
 * sendNotification. That method builds a high-priority, auto-cancelling notification with the
 * default sound, and uses the current time as both the notification id and the pending intent's
 * request code.
 */
package com.cyralin.rsvp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;

public class MyFirebaseMessagingService extends FirebaseMessagingService{
     private static final String TAG = "MyFirebaseMsgService";
     private Bitmap icon;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG,"Notification Message Body: " + remoteMessage.toString());
        Log.d(TAG, "Notification Data: " + remoteMessage.getData().get("date"));
        Log.d(TAG, "Notification Data: " + remoteMessage.getData().get("title"));
        // The "title" value goes into the first parameter and becomes the notification's title;
        // the "date" value goes into the second and becomes its text and expanded text. A missing
        // key yields null for that part.
        sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("date"));
    }
    private void sendNotification(String messageBody, String title) {
        Date now = new Date();
        // Milliseconds since the epoch; the int casts below keep only the low 32 bits, so the id
        // can be negative, and messages arriving in different milliseconds get different ids.
        long unixTime = now.getTime();
        Intent intent = new Intent(this, RsvpHome.class);
        intent.putExtra("PushRecived","2");
        // If RsvpHome is already in the task, the activities above it are cleared and it receives
        // this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent fire only once; the time as request code gives each
        // notification its own pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) unixTime, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setLargeIcon(icon)
                .setContentTitle(messageBody)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .setPriority(Notification.PRIORITY_MAX)
                .setContentText(title)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same time-based id as the pending intent, so each message shows as its own
        // notification instead of replacing the previous one.
        notificationManager.notify((int) unixTime, notificationBuilder.build());
    }
}
