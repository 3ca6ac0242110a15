// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging; the
// 17.x API the app is written against is not served by the registries here). Delivering a push
// is the host's part: whoever delivers one calls onMessageReceived, a new token onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
