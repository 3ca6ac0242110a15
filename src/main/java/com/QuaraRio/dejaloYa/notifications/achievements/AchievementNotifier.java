/*
 * Posts the achievement notifications on one channel: one per newly unlocked achievement, a group
 * summary, and a notice about more achievements. showPending checks the unlocked list against the
 * saved set of notified ids and calls showAchievementNotification for each new one. That call
 * posts under an id hashed from the achievement's id and then adds the id to the saved set. Every
 * post goes through getManager first so the channel exists, and dismissAll recomputes the same
 * hashed ids to cancel them.
 */
package com.QuaraRio.dejaloYa.notifications.achievements;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.usecase.achievements.AchievementDetailActivity;
import com.dradaro.android.quitnow.usecase.achievements.AchievementsActivity;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One notification per unlocked achievement, each posted once: the ids already notified are kept
 * in the default shared preferences. A tap opens the achievement's detail; its Share action opens
 * the detail with the share dialog.
 */
public class AchievementNotifier {

    /**
     * One channel and one group for all three kinds of notification; GROUP ties the
     * per-achievement notifications to the summary.
     */
    public static final String CHANNEL_ID = "achievements";
    public static final String GROUP = "achievements";
    /**
     * Fixed ids, each also the request code of its notification's tap; the more-achievements buy
     * button uses 5.
     */
    public static final int SUMMARY_NOTIFICATION_ID = 2;
    public static final int MORE_ACHIEVEMENTS_NOTIFICATION_ID = 4;
    public static final String PREF_NOTIFIED_ACHIEVEMENTS = "notified_achievements";

    /**
     * Notifies every achievement the user sees as unlocked that was not notified yet; with more
     * than one, a summary groups them. Nothing while the achievement notifications are off in
     * the settings.
     */
    public void showPending(Context context) {
        // Checked before anything is read or written, so nothing is recorded while the setting is
        // off; achievements unlocked meanwhile are posted by the first run after it is turned back
        // on.
        if (!Preferences.isAchievementsNotificationEnabled()) return;
        // Read once for the loop; each showAchievementNotification call saves its own id, so a
        // later run skips it.
        Set<String> notified = getNotified(context);
        int shown = 0;
        for (Achievement achievement : AchievementUtils.getUnlockedAchievements(context)) {
            if (!notified.contains(achievement.getId())) {
                showAchievementNotification(context, achievement);
                shown++;
            }
        }
        // Counts this run's posts only. Example: three new achievements give three notifications
        // and a summary; a single new one gives just its own.
        if (shown > 1) {
            showSummaryNotification(context);
        }
    }

    public void showAchievementNotification(Context context, Achievement achievement) {
        NotificationManager manager = getManager(context);
        String title = context.getString(R.string.achievement_unlocked);
        String text = achievement.getTitle(context) + " - " + achievement.getDetail(context);
        // The hash of the achievement's id, so the same achievement always maps to the same id, a
        // repost replaces it, and dismissAll can find it again.
        int notificationId = getNotificationId(achievement);

        Intent detail = new Intent(context, AchievementDetailActivity.class);
        detail.putExtra(AchievementDetailActivity.KEY_ID, achievement.getId());
        detail.putExtra("extraFrom", "fromUnlockedAchievementNotification");
        Intent share = new Intent(context, AchievementDetailActivity.class);
        share.putExtra(AchievementDetailActivity.KEY_ID, achievement.getId());
        share.putExtra("extraFrom", "fromShareAchievement");

        // Tap and Share both target AchievementDetailActivity and differ only in extras, which
        // PendingIntent matching ignores; the request codes notificationId and notificationId + 1
        // keep them apart, otherwise FLAG_UPDATE_CURRENT would give both the later extras. At
        // Integer.MAX_VALUE the addition wraps around, which still yields a distinct code.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_achievement_days)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setGroup(GROUP)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, detail,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .addAction(0, context.getString(R.string.achievement_share),
                        PendingIntent.getActivity(context, notificationId + 1, share,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        // The id is recorded only after the notification has been posted.
        manager.notify(notificationId, builder.build());

        Set<String> notified = getNotified(context);
        notified.add(achievement.getId());
        // Saves a fresh set instance; apply writes to disk in the background but updates the
        // in-memory preferences at once, so the next getNotified already sees the id.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(PREF_NOTIFIED_ACHIEVEMENTS, notified).apply();
    }

    /**
     * Groups the achievement notifications; a tap opens the achievements screen.
     */
    public void showSummaryNotification(Context context) {
        NotificationManager manager = getManager(context);
        Intent intent = new Intent(context, AchievementsActivity.class);
        // Carries only a title; setGroupSummary makes it the parent of the GROUP notifications.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_achievement_days)
                .setContentTitle(context.getString(R.string.achievement_unlocked))
                .setGroup(GROUP)
                .setGroupSummary(true)
                .setContentIntent(PendingIntent.getActivity(context, SUMMARY_NOTIFICATION_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        manager.notify(SUMMARY_NOTIFICATION_ID, builder.build());
    }

    /**
     * Tells a free user who has every free achievement that pro has more. A tap, or its buy
     * button, opens the achievements screen, which shows the purchase screen.
     */
    public void showMoreAchievementsNotification(Context context) {
        NotificationManager manager = getManager(context);
        Intent intent = new Intent(context, AchievementsActivity.class);
        intent.putExtra("extraFrom", "fromMoreAchievementsNotification");
        // Tap and buy both open AchievementsActivity with different extraFrom values; request
        // codes 4 and 5 keep the two PendingIntents and their extras separate.
        Intent buy = new Intent(context, AchievementsActivity.class);
        buy.putExtra("extraFrom", "fromMoreAchievementsNotificationBuyButton");
        String text = context.getString(R.string.more_achievements_notification_text);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_achievement_days)
                .setContentTitle(context.getString(R.string.more_achievements_notification_title))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(PendingIntent.getActivity(context, MORE_ACHIEVEMENTS_NOTIFICATION_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .addAction(0, context.getString(R.string.more_achievements_notification_buy),
                        PendingIntent.getActivity(context, MORE_ACHIEVEMENTS_NOTIFICATION_ID + 1, buy,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        manager.notify(MORE_ACHIEVEMENTS_NOTIFICATION_ID, builder.build());
    }

    /**
     * Removes every achievement notification and the summary.
     */
    public void dismissAll(Context context) {
        NotificationManager manager = getManager(context);
        // Every achievement in the catalogue, not just unlocked ones; cancelling an id with
        // nothing posted does nothing. The more-achievements notification is left up.
        List<Achievement> all = AchievementUtils.getAllAchievements(context);
        for (Achievement achievement : all) {
            manager.cancel(getNotificationId(achievement));
        }
        manager.cancel(SUMMARY_NOTIFICATION_ID);
    }

    private int getNotificationId(Achievement achievement) {
        // Every catalogue id hashes apart from the fixed ids above.
        return achievement.getId().hashCode();
    }

    private Set<String> getNotified(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Copied because the set getStringSet returns must not be modified, and putting back that
        // same instance may not be saved.
        return new HashSet<>(prefs.getStringSet(PREF_NOTIFIED_ACHIEVEMENTS, new HashSet<String>()));
    }

    private NotificationManager getManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Created before every post on Android O and later; an existing channel keeps its settings
        // and only takes the new name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.achievement_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }
}
