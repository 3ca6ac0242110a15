package com.dradaro.android.quitnow.base.util;

/**
 * Records app events; the fast share buttons report through it which app a share went to.
 */
public class AppOpenNotifier {

    private final EventTracker tracker = new EventTracker();

    public void trackAchievementShare(String app, int completedPercentage) {
        tracker.trackContentSharedAchievement(app, completedPercentage);
    }

    public void trackHealthImprovementShare(String app, int completedPercentage) {
        tracker.trackContentSharedHealth(app, completedPercentage);
    }

    public void notifyWatchAppOpened() {
        tracker.trackWatchAppOpened();
    }
}
