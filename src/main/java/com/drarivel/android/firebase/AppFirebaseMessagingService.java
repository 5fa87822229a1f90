/*
 * Receives each push message from Firebase Cloud Messaging and passes it, with the application
 * context rather than the service, to the shared message handler.
 */
package com.drarivel.android.firebase;

import com.drarivel.android.SocialApplication;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        FirebaseMessageHandler.getInstance().handleMessage(SocialApplication.getAppContext(), message);
    }
}
