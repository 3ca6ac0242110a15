/*
 * Stand-in for the ad network behind the Google Mobile Ads views (see AdView.java): it has no ad
 * for any request ("no fill"), unless a test's own call setFill(true) says it has. The units it
 * filled are listed for the test to read.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdNetworkStandIn {

    private static boolean fill = false;
    private static final List<String> filledUnits = new ArrayList<>();

    private AdNetworkStandIn() {
    }

    public static synchronized void setFill(boolean fillRequests) {
        fill = fillRequests;
    }

    public static synchronized List<String> getFilledUnits() {
        return new ArrayList<>(filledUnits);
    }

    public static synchronized void reset() {
        fill = false;
        filledUnits.clear();
        InterstitialAd.shownCount = 0;
    }

    /** Whether the network has an ad for this unit now. */
    static synchronized boolean fill(String adUnitId) {
        if (fill) {
            filledUnits.add(adUnitId);
        }
        return fill;
    }
}
