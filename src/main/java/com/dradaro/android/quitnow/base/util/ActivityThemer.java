package com.dradaro.android.quitnow.base.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.QuaraRio.dejaloYa.R;

/**
 * Dresses a community screen in the community section's colours: its status bar takes the
 * section's dark colour.
 */
public class ActivityThemer {

    public static void applyTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.section_community_dark));
    }

    public static void apply(Activity activity) {
        applyTheme(activity);
    }
}
