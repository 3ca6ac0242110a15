package com.dradaro.android.quitnow.base.util;

import android.app.Activity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Records which screen the user opened.
 */
public class PagerTracker {

    public static void track(Activity activity) {
        Answers.getInstance().logCustom(new CustomEvent("Screen viewed").putCustomAttribute("Screen", activity.getClass().getSimpleName()));
    }
}
