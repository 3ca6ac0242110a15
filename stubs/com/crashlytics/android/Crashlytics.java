// Stand-in for Fabric Crashlytics (crash reporting service, not served by any registry here).
// It keeps what the app reports in memory and in the Android log; nothing leaves the device.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics {

    private static final List<Throwable> EXCEPTIONS = Collections.synchronizedList(new ArrayList<>());

    public static void logException(Throwable throwable) {
        EXCEPTIONS.add(throwable);
        Log.w("Crashlytics", "logException", throwable);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static List<Throwable> getLoggedExceptions() {
        return new ArrayList<>(EXCEPTIONS);
    }
}
