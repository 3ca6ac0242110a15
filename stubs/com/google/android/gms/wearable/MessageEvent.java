// Stand-in for play-services-wearable's MessageEvent (not served): a message a watch sent to this
// phone; the host (Google Play services) hands it to the app's WearableListenerService.
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();
}
