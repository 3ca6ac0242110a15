package com.QuaraRio.dejaloYa.activities;

/**
 * Opens the quit time picker of the personal data screen.
 */
class ShowTimePickerTask implements Runnable {

    private final PreferencesActivityV2Personal activity;

    ShowTimePickerTask(PreferencesActivityV2Personal activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timePicker.show();
    }
}
