/*
 * Paints the stats row with one colour from the app's resources while pressed and another in every
 * other state.
 */
package com.dradaro.android.quitnow.usecase.main.drawable;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.QuaraRio.dejaloYa.R;

/**
 * Background of the tappable stats row: darker while pressed.
 */
public class StatsRowBackground extends StateListDrawable {

    public StatsRowBackground(Context context) {
        addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(ContextCompat.getColor(context, R.color.stats_row_pressed)));
        // The empty state set matches any state, and StateListDrawable picks the first match, so
        // this entry must come after the pressed one.
        addState(new int[]{}, new ColorDrawable(ContextCompat.getColor(context, R.color.stats_row)));
    }
}
