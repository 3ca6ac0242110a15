package com.QuaraRio.dejaloYa.activities;

/**
 * Opens the quit date picker of the personal data screen.
 */
class ShowDatePickerTask implements Runnable {

    private final PreferencesActivityV2Personal activity;

    ShowDatePickerTask(PreferencesActivityV2Personal activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.datePicker.show();
    }
}
