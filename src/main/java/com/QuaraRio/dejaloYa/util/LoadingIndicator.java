/*
 * Toggles a ProgressBar's visibility for a screen.
 */
package com.QuaraRio.dejaloYa.util;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Shows and hides a screen's spinner.
 */
public class LoadingIndicator {

    public static void show(Activity activity, ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
    }

    public static void hide(ProgressBar progressBar) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        progressBar.setVisibility(View.GONE);
    }
}
