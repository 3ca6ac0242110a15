/*
 * Shared click listener that turns the pro override off by calling
 * DebugActivity.setProOverride(false); the debug screen attaches INSTANCE.
 */
package com.dradaro.android.quitnow.base.adminscreen;

import android.view.View;

final class StopBeingProClickListener implements View.OnClickListener {
    public static final StopBeingProClickListener INSTANCE = new StopBeingProClickListener();

    StopBeingProClickListener() {
    }

    @Override
    public final void onClick(View view) {
        DebugActivity.setProOverride(false);
    }
}
