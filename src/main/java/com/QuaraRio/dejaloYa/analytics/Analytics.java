package com.QuaraRio.dejaloYa.analytics;

import android.content.Context;

/**
 * The app's analytics entry point. init keeps the application context that tracking calls use.
 */
public class Analytics {

    private static Context context;

    public static void init(Context context) {
        Analytics.context = context.getApplicationContext();
    }
}
