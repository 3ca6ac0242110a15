// Stand-in for Google Analytics for Android (the old analytics service): trackers record the hits
// they are sent in memory; nothing leaves the device.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    public List<Map<String, String>> getSentHits() {
        return new ArrayList<>(hits);
    }
}
