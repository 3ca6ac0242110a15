package com.dradaro.android.quitnow.base.wear;

import android.content.Intent;

import com.dradaro.android.quitnow.base.util.AppOpenNotifier;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;
import com.google.android.gms.wearable.k;
import com.google.android.gms.wearable.o;

public class ListenerServiceFromWear extends o {
    @Override
    public void a(k messageEvent) {
        // Any other string falls through and is ignored.
        if (messageEvent.a().equals("/open-app")) {
            Intent startIntent = new Intent(this, MainActivityV2.class);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startIntent);
        } else if (messageEvent.a().equals("/watch-app-opened")) {
            WatchAppState.markOpened();
            AppOpenNotifier appOpenNotifier = new AppOpenNotifier();
            appOpenNotifier.notifyWatchAppOpened();
        }
    }
}
