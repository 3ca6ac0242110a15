package com.dradaro.android.quitnow.base.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.util.AnalyticsHelper;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Screen helpers of the section screens: edge-to-edge drawing, and analytics events through one
 * AnalyticsHelper (on the application context PrefsManager was given) made by prepare().
 */
public class HealthTracker {

    private static final String CATEGORY = "Screen event";

    private static AnalyticsHelper analytics;

    public static void prepare() {
        if (analytics == null) {
            analytics = new AnalyticsHelper(PrefsManager.getContext());
        }
    }

    public static void trackEvent(String action) {
        prepare();
        analytics.sendEvent(CATEGORY, action, null);
    }

    /**
     * Draws the window behind the system bars and pads the root by their size.
     */
    public void applyEdgeToEdge(Activity activity, View root, Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, 0);
            return windowInsets;
        });
    }
}
