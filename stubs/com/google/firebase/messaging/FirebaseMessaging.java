/* Stand-in for Firebase Cloud Messaging, which is not to be had here (nor the device push service that delivers its messages). */
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Ignored here, unlike Firebase, which switches token auto-init.
     */
    public void setAutoInitEnabled(boolean enabled) {
    }
}
