/*
 * Static entry points for posting and removing notifications. Achievement and health notifications
 * go to new AchievementNotifier and HealthNotifier instances and the chat notification to
 * NotificationSender. The new year's greeting is built here on its own "new_year" channel with its
 * own id.
 */
package com.QuaraRio.dejaloYa.util;

import com.QuaraRio.dejaloYa.notification.chat.NotificationSender;

import java.util.ArrayList;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.QuaraRio.dejaloYa.R;

import com.QuaraRio.dejaloYa.notifications.achievements.AchievementNotifier;
import com.QuaraRio.dejaloYa.util.notification.HealthNotifier;
import com.dradaro.android.quitnow.base.receiver.DismissedNotificationBroadcastReceiver;
import com.dradaro.android.quitnow.base.util.EventTracker;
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
        // Only when the unseen counter is zero; while any unlocked achievement is still unseen,
        // the notifications stay.
        if (AchievementUtils.getNotSeenAchievementsCounter(context) == 0) {
            new AchievementNotifier().dismissAll(context);
        }
    }

    public static void showHealthNotification(Context context, HealthImprovement healthImprovement) {
        new HealthNotifier().showHealthNotification(context, healthImprovement);
    }

    /** The id of the chat notification (notification.chat.NotificationSender's). */
    private static final int CHAT_NOTIFICATION_ID = 42;

    /**
     * The chat notification for the nicks that wrote, with the author's avatar when it loads (a
     * null URL shows none).
     */
    public static void downloadChatNotificationAvatar(ArrayList<String> nicks, String text, String locale, String avatarUrl, Context context) {
        // NotificationSender builds and posts the notification itself; it downloads the avatar
        // only when this runs off the main thread.
        new NotificationSender().showChatNotification(context, nicks, text, avatarUrl);
    }

    /**
     * Cancels by CHAT_NOTIFICATION_ID, which equals NotificationSender.NOTIFICATION_ID; the two
     * must stay equal for this to remove the posted chat notification.
     */
    public static void removeChatNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(CHAT_NOTIFICATION_ID);
    }

    /** The chat's notification, as removeChatNotification. */
    public static void removeNotification(Context context) {
        removeChatNotification(context);
    }

    /**
     * Used as the notification id and as the request code of both PendingIntents; an activity
     * PendingIntent and a broadcast one never match each other, so sharing the code does not make
     * one replace the other.
     */
    private static final int HAPPY_NEW_YEAR_NOTIFICATION_ID = 7;

    /**
     * The new year's greeting. A tap opens the app; dismissing it is reported as type 2, the new
     * year's (see DismissedNotificationBroadcastReceiver).
     */
    public static void showHappyNewYearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on Android O and later before posting; the builder below is
            // given the same id string, so the two must match.
            manager.createNotificationChannel(new NotificationChannel("new_year",
                    context.getString(R.string.happy_new_year_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The package's launch intent, so a tap opens the app as from the launcher.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The chat notification sends type 0 to the same receiver, so this extra is what tells the
        // two dismissals apart.
        Intent dismissed = new Intent(context, DismissedNotificationBroadcastReceiver.class).putExtra("notification_type", 2);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "new_year")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.happy_new_year_notification_title))
                .setContentText(context.getString(R.string.happy_new_year_notification_text))
                .setContentIntent(PendingIntent.getActivity(context, HAPPY_NEW_YEAR_NOTIFICATION_ID, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setDeleteIntent(PendingIntent.getBroadcast(context, HAPPY_NEW_YEAR_NOTIFICATION_ID, dismissed,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        manager.notify(HAPPY_NEW_YEAR_NOTIFICATION_ID, builder.build());
        // Tracked on each call, after the notification is posted.
        new EventTracker().trackNotificationHappyNewYearAppeared();
    }
}
