package com.dradaro.android.quitnow.usecase.achievements;

/**
 * One countdown tick of the detail screen, run on the UI thread.
 */
class RefreshLayoutRunnable implements Runnable {

    private final AchievementDetailActivity activity;

    RefreshLayoutRunnable(AchievementDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AchievementDetailActivity.refreshVisibility(activity);
    }
}
