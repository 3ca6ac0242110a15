package com.dradaro.android.quitnow.base.util;

import com.dradaro.android.quitnow.usecase.community.event.UserActivationEvent;

import de.greenrobot.event.EventBus;

/**
 * Where the pushes and notification events of the community end up: each is counted for the
 * statistics, and an account activated by e-mail is announced to the open screens.
 * Notification types: 0 mention, 1 health, 2 happy new year, 3 achievement, 4 pro for more
 * achievements, 5 and 6 the rating-time prompt.
 */
public class ProFeaturesPresenter {

    private final EventTracker tracker = new EventTracker();

    public void onActivated() {
        EventBus.getDefault().post(new UserActivationEvent(true));
    }

    public void onBanned() {
        tracker.trackUserBanned();
    }

    public void onUnbanned() {
        com.QuaraRio.dejaloYa.Preferences.setUserUnbanned();
    }

    public void onChatMessageReceived() {
        tracker.trackNotificationMentionPushReceived();
    }

    public void onPushTokenSent() {
        tracker.trackFirebasePushChangedAndSentToQuitNow();
    }

    public void onNotificationDismissedType0() {
        tracker.trackNotificationMentionDismissed();
    }

    public void onNotificationDismissedType1() {
        tracker.trackNotificationHealthDismissed();
    }

    public void onNotificationDismissedType2() {
        tracker.trackNotificationHappyNewYearDismissed();
    }

    public void onNotificationDismissedType3() {
        tracker.trackNotificationAchievementsDismissed();
    }

    public void onNotificationDismissedType4() {
        tracker.trackBuyProForMoreAchievementsNotificationDismissed();
    }

    public void onNotificationDismissedType5Or6() {
        tracker.trackRatingTimeDismissed();
    }

    /** Back on the pro boarding screen, from the given page. */
    public void onProFeaturesBack(int page) {
        tracker.trackProFeaturesBoardingLosingInterest(page);
    }

    public void onBuyClicked() {
        tracker.trackBuyButtonClicked();
    }

    /** Rate tapped on the thank-you screen after the purchase. */
    public void onRateClicked() {
        tracker.trackRatingTimeNow();
    }
}
