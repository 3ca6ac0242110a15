// Stand-in for Firebase Instance ID's token-refresh service (com.google.firebase:firebase-iid,
// not served by the registries here): the host calls onTokenRefresh when this app instance gets a
// new token.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
