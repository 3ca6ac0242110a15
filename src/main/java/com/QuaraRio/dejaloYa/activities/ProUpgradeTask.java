package com.QuaraRio.dejaloYa.activities;

import com.dradaro.android.quitnow.usecase.profeaturesboarding.ProFeaturesBoardingActivity;

/**
 * Opens the pro features screen from the notifications screen's banner.
 */
class ProUpgradeTask implements Runnable {

    private final PreferencesActivityV2Notifications activity;

    ProUpgradeTask(PreferencesActivityV2Notifications activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProFeaturesBoardingActivity.launch(activity);
    }
}
