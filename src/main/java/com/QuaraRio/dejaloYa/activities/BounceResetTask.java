package com.QuaraRio.dejaloYa.activities;

import com.QuaraRio.dejaloYa.R;

/**
 * Ends the bounce of the get-pro banner on the notifications screen.
 */
class BounceResetTask implements Runnable {

    private final PreferencesActivityV2Notifications activity;

    BounceResetTask(PreferencesActivityV2Notifications activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.fl_banner).clearAnimation();
    }
}
