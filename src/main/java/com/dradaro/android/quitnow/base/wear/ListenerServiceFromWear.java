/*
 * Reacts to messages from a paired wearable by their path. "/open-app" opens MainActivityV2.
 * "/watch-app-opened" records the watch state through WatchAppState and then notifies through
 * AppOpenNotifier. Messages with any other path are ignored.
 */
package com.dradaro.android.quitnow.base.wear;

import android.content.Intent;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;

import com.dradaro.android.quitnow.base.util.AppOpenNotifier;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class ListenerServiceFromWear extends WearableListenerService {
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        if (messageEvent.getPath().equals("/open-app")) {
            Intent startIntent = new Intent(this, MainActivityV2.class);
            // A service has no activity task of its own, so starting an activity from it needs
            // this flag.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startIntent);
        } else if (messageEvent.getPath().equals("/watch-app-opened")) {
            WatchAppState.markOpened();
            AppOpenNotifier appOpenNotifier = new AppOpenNotifier();
            appOpenNotifier.notifyWatchAppOpened();
        }
    }
}
