/*
 * Each static method records one analytics event of the health detail screen through a new
 * EventTracker, and no state is kept between calls.
 */
package com.dradaro.android.quitnow.usecase.health;

import com.dradaro.android.quitnow.base.util.EventTracker;

/**
 * The analytics events of the health detail screen.
 */
public class HealthTracker {

    public static void trackCompleted() {
        new EventTracker().trackScreenHealthDetailCompleted();
    }

    public static void trackInProgress() {
        new EventTracker().trackScreenHealthDetailPending();
    }

    public static void trackOpenedFromNotification() {
        new EventTracker().trackNotificationHealthTapped();
    }
}
