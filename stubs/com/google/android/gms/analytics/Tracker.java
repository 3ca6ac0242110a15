// Stand-in for Google Analytics' tracker (see GoogleAnalytics.java).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private String screenName;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> copy = new HashMap<>(hit);
        // Stored under the key screen; Google Analytics' tracker uses &cd.
        if (screenName != null) copy.put("screen", screenName);
        analytics.hits.add(copy);
    }
}
