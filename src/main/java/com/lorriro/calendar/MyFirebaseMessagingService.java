/*
 * Firebase Cloud Messaging receiver. A data payload is only logged, while a notification payload
 * is turned into a local notification that opens MainActivity when tapped. showNotification
 * ensures the channel exists on Android O and later before posting. A refreshed token is only
 * logged, and is neither stored nor sent anywhere.
 */
package com.lorriro.calendar;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lightofrays.calendar.R;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Both checks run independently, so a message carrying data and a notification is logged
        // and also shown.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            logTaskDone();
        }

        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification());
        }
    }

    /**
     * Builds an auto-cancelling notification with the default sound whose tap brings MainActivity
     * to the front, clearing activities above it.
     */
    private void showNotification(RemoteMessage.Notification notification) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with no update flag, so every notification shares one PendingIntent.
        // FLAG_IMMUTABLE satisfies newer Android versions, which require a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        Bitmap largeIcon =BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(R.drawable.ic_stat_calendar)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel name reuses the ID string. Creating a channel that already exists is a
            // no-op, so calling this on every message is harmless.
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.default_notification_channel_id),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // A random ID from 0 to 999 lets separate messages appear side by side; two messages that
        // draw the same ID replace each other.
        int notificationId = new Random().nextInt(1000);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void logTaskDone() {
        Log.d("MyFirebaseMsgService", "Short lived task is done.");
    }

    @Override
    public void onNewToken(String token) {
        // Only logs the event; the token value itself is not logged or kept.
        Log.d("MyFirebaseMsgService", "Toke: refreshed");
    }

}
