package com.dradaro.android.quitnow.usecase.main;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Tells tall screens, which show the stats in the tall layout with the server stats under them,
 * from short ones.
 */
public class ScreenSizeHelper {

    /**
     * The tall layout needs this much height, in dp.
     */
    private static final int TALL_SCREEN_MIN_HEIGHT_DP = 600;

    private final boolean tallScreen;

    public ScreenSizeHelper(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        tallScreen = metrics.heightPixels / metrics.density >= TALL_SCREEN_MIN_HEIGHT_DP;
    }

    public boolean isTallScreen() {
        return tallScreen;
    }

    /**
     * Only tall screens show server stats, so only they ask for them.
     */
    public boolean shouldRequestServerStats() {
        return tallScreen;
    }
}
