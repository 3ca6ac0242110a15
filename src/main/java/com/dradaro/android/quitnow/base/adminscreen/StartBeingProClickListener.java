/*
 * Shared click listener that turns the pro override on by calling
 * DebugActivity.setProOverride(true); the debug screen attaches INSTANCE.
 */
package com.dradaro.android.quitnow.base.adminscreen;

import android.view.View;

final class StartBeingProClickListener implements View.OnClickListener {
    public static final StartBeingProClickListener INSTANCE = new StartBeingProClickListener();

    StartBeingProClickListener() {
    }

    @Override
    public final void onClick(View view) {
        DebugActivity.setProOverride(true);
    }
}
