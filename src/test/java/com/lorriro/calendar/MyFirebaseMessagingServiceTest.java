/*
 * Robolectric test for the push message service. It first checks that the manifest routes the
 * messaging event to MyFirebaseMessagingService. It then calls onMessageReceived directly with
 * stub messages. A data-only message must post nothing. A message with a notification part must
 * post one notification with its title, body, channel and a tap intent that opens MainActivity.
 */
package com.lorriro.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void notificationMessageIsShownAndDataOnlyIsNot() {
        Context app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // resolveService reads the app's manifest; if no service matched it would return null and
        // the test would fail on the field access.
        assertEquals(MyFirebaseMessagingService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A data map with no notification part leaves the manager empty.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("k", "v"), null));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        service.onMessageReceived(new RemoteMessage("sender", Collections.emptyMap(), new RemoteMessage.Notification("Holiday", "Diwali today")));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Holiday", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Diwali today", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("calendar_notifications", notification.getChannelId());
        // getSavedIntent reads the intent wrapped in the PendingIntent that runs on tap.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
