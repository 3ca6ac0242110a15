package com.dradaro.android.quitnow.usecase.achievements;

/**
 * Opens the share dialog of the detail screen from the main thread.
 */
class ShowShareDialogRunnable implements Runnable {

    private final AchievementDetailActivity activity;

    ShowShareDialogRunnable(AchievementDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AchievementDetailActivity.showShareChooser(activity);
    }
}
