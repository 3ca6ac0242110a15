// Stand-in for EasyTracker of the old Google Analytics for Android SDK (v2/v3, not served by any
// registry here): one tracker per process that records the events, timings and activity
// starts/stops it is sent in memory; nothing leaves the device.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();
    private final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static EasyTracker getTracker() {
        return INSTANCE;
    }

    public static EasyTracker getInstance(Context context) {
        return INSTANCE;
    }

    public List<Map<String, String>> getSentHits() {
        return new ArrayList<>(hits);
    }

    public void activityStart(Activity activity) {
        record("screenview", "screen", activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        record("activitystop", "screen", activity.getClass().getName());
    }

    public void sendEvent(String category, String action, String label, Long value) {
        record("event", "category", category, "action", action, "label", label, "value", value == null ? null : value.toString());
    }

    public void sendTiming(String category, long intervalInMilliseconds, String name, String label) {
        record("timing", "category", category, "interval", Long.toString(intervalInMilliseconds), "name", name, "label", label);
    }

    private void record(String type, String... keysAndValues) {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", type);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) hit.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        hits.add(hit);
    }
}
