// Stand-in for play-services-wearable's WearableListenerService (not served): the service the
// host (Google Play services) binds to deliver a watch's messages. No host runs here, so nothing
// binds it; whoever plays the host calls onMessageReceived on the created service.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
