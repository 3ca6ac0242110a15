package com.QuaraRio.dejaloYa.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * The app's analytics entry point.
 */
public class Analytics {

    /**
     * Sets up the analytics service for this process; safe to call more than once.
     */
    public static void init(Context context) {
        GoogleAnalytics.getInstance(context.getApplicationContext());
    }
}
