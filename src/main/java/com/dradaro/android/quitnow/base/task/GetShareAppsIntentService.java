package com.dradaro.android.quitnow.base.task;

import android.app.IntentService;
import android.content.Intent;

import com.dradaro.android.quitnow.base.share.InstalledAppsProvider;

/**
 * Use an IntentService to get the installed share apps in the background
 */
public class GetShareAppsIntentService extends IntentService {

    public GetShareAppsIntentService() {
        super("GetShareAppsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, filling both caches so later share screens get
        // the stored lists without a package query.
        InstalledAppsProvider.getAllTextAndImagesApps();
        InstalledAppsProvider.getAllTextApps();
    }
}
