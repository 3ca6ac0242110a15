package com.QuaraRio.dejaloYa.util;

import android.content.Context;

import com.QuaraRio.dejaloYa.notifications.achievements.AchievementNotifier;
import com.QuaraRio.dejaloYa.util.notification.HealthNotifier;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;
import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;

/**
 * The notifications the older screens and services post, through the notifiers of each part.
 */
public class NotificationUtils {

    public static void showAchievementsNotification(Context context, Achievement achievement) {
        new AchievementNotifier().showAchievementNotification(context, achievement);
    }

    public static void showGetProForMoreAchievementsNotification(Context context) {
        new AchievementNotifier().showMoreAchievementsNotification(context);
    }

    /**
     * The achievement notifications are the app's badge: once every unlocked achievement has been
     * seen they are removed.
     */
    public static void updateBadges(Context context) {
        if (AchievementUtils.getNotSeenAchievementsCounter(context) == 0) {
            new AchievementNotifier().dismissAll(context);
        }
    }

    public static void showHealthNotification(Context context, HealthImprovement healthImprovement) {
        new HealthNotifier().showHealthNotification(context, healthImprovement);
    }
}
