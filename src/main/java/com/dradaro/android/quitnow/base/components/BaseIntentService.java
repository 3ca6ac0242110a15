/*
 * Base intent service that gives subclasses an EventTracker.
 */
package com.dradaro.android.quitnow.base.components;

import android.app.IntentService;
import android.content.Intent;

import com.dradaro.android.quitnow.base.util.EventTracker;

public abstract class BaseIntentService extends IntentService {
    protected EventTracker tracker;

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Set per intent; overriding subclasses must call super.onHandleIntent first, or tracker
        // stays null.
        tracker = new EventTracker();
    }
}
