/*
 * Handles each incoming intent on a background worker thread and posts up to three kinds of
 * notification: newly unlocked achievements, an offer to get more achievements, and the latest
 * health improvement not yet notified. Achievements are checked in a fixed chain. The time since
 * the last cigarette drives the days check and the avoided-cigarettes count, and that count drives
 * the money and time-saved checks. Every unlock goes through markAsUnlocked, which updates two
 * instance fields; showUnlockedNotifications resets them at the start of a run and reads them at
 * the end.
 */
package com.QuaraRio.dejaloYa.services;

import android.app.IntentService;
import android.content.Intent;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.QuitNowUtils;
import com.QuaraRio.dejaloYa.util.NotificationUtils;
import com.QuaraRio.dejaloYa.util.notification.HealthNotifier;
import com.dradaro.android.quitnow.base.SharedPreferencesWrapper;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementCigarettes;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementDays;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementMoney;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementTimeSaved;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;
import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;
import com.dradaro.android.quitnow.usecase.health.datastore.HealthImprovementsDatastore;
import com.dradaro.android.quitnow.usecase.health.datastore.NotificatedHealthImprovementDatastore;
import com.dradaro.android.quitnow.usecase.health.interactor.GetUnnotificatedHealthImprovementsInteractor;
import com.dradaro.android.quitnow.usecase.health.util.HealthImprovementUtils;

import java.util.Calendar;
import java.util.List;

public class ShowPeriodicNotificationsIntentService extends IntentService {

    /**
     * The latest achievement unlocked in the current run, and the one shown in the notification;
     * it stays null when nothing unlocks.
     */
    private Achievement lastUnlockedAchievement;
    /**
     * Number of unlocks in the current run, added to the stored not-seen counter.
     */
    private int unlockedAchievements = 0;

    public ShowPeriodicNotificationsIntentService() {
        super("ShowPeriodicNotificationsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        showUnlockedNotifications();
        showBuyMoreAchievementsNotification();
        showUnlockedHealthNotification();

        // Cleared only after all three steps above have used AchievementUtils in this run.
        AchievementUtils.resetCache();
    }

    private void showUnlockedHealthNotification() {
        GetUnnotificatedHealthImprovementsInteractor interactor = new GetUnnotificatedHealthImprovementsInteractor(this, new HealthImprovementsDatastore(), new NotificatedHealthImprovementDatastore(new SharedPreferencesWrapper(this)));
        // Null means no health improvement is waiting; only this last one gets a notification.
        Integer healthImprovementId = interactor.getLastUnnotificatedHealthImprovementId();
        if (healthImprovementId != null) {
            HealthImprovement healthImprovement = HealthImprovementUtils.get(healthImprovementId);
            new HealthNotifier().showHealthNotification(this, healthImprovement);
            // The not-seen counter rises only when a health notification is actually shown.
            HealthImprovementUtils.increaseNotSeenHealthCounter(this);
        }
    }

    private void showBuyMoreAchievementsNotification() {
        if (AchievementUtils.isBuyMoreAchievementsNotificationNeeded(this) && AchievementUtils.isMoreAchievementsNotificationTime(this)) {
            NotificationUtils.showGetProForMoreAchievementsNotification(this);
            // Moves the next allowed time forward so later runs skip the offer until then.
            AchievementUtils.setNextMoreAchievementsNotificationTimeInAWeek(this);
        }
    }

    private void showUnlockedNotifications() {
        // The service instance and its fields can outlive one intent, so each run starts from
        // zero.
        unlockedAchievements = 0;
        lastUnlockedAchievement = null;
        // The array holds day, month, year, hour and minute, in that order.
        int[] lastCig = PrefsManager.getLastSmokedCig();
        int lastCigDay = lastCig[0];
        int lastCigMonth = lastCig[1];
        int lastCigYear = lastCig[2];
        int lastCigHour = lastCig[3];
        int lastCigMinute = lastCig[4];

        int cigsByDay = PrefsManager.getCigDays();
        int cigsByPack = PrefsManager.getCigsByPack();
        double packPrice = PrefsManager.getPackPrice();

        Calendar rightNowCalendar = Calendar.getInstance();
        Calendar lastCigaretteCalendar = Calendar.getInstance();
        // Calendar.set takes a zero-based month, and seconds and milliseconds keep the current
        // time's values because getInstance filled them.
        lastCigaretteCalendar.set(lastCigYear, lastCigMonth, lastCigDay, lastCigHour, lastCigMinute);

        // The order matters because each step's result feeds the next: millis, then cigarettes,
        // then money and time.
        long millisWithoutSmoking = processDaysWithoutSmoking(rightNowCalendar, lastCigaretteCalendar);
        double notSmokedCigarettes = processAvoidedCigarettes(cigsByDay, millisWithoutSmoking);
        processSavedMoney(cigsByPack, packPrice, notSmokedCigarettes);
        processTimeSaved(notSmokedCigarettes);
        if (unlockedAchievements > 0) {
            int totalNotSeenAchievements = AchievementUtils.getNotSeenAchievementsCounter(this) + unlockedAchievements;
            // Only the last unlocked achievement's pro-only flag decides, even when several
            // unlocked in this run; a non-pro user with a pro-only last unlock gets no counter
            // update and no notification.
            if(ProUtil.isPro(this) || (!ProUtil.isPro(this) && !this.lastUnlockedAchievement.isOnlyPro())){
                // The counter is saved whether or not notifications are enabled.
                AchievementUtils.setNotSeenAchievementsCounter(this, totalNotSeenAchievements);
                if (PrefsManager.isAchievementsNotificationsEnabled()) {
                    NotificationUtils.showAchievementsNotification(this, this.lastUnlockedAchievement);
                    NotificationUtils.updateBadges(this);
                }
            }
        }
    }

    private void processTimeSaved(double notSmokedCigarettes) {
        // Each avoided cigarette counts as 360000 ms (6 minutes), truncated to whole minutes. For
        // example, 240 cigarettes give 86,400,000 ms, then 1440 minutes, then 24 hours, then 1.0
        // day.
        double daysSaved = (long) (360000 * notSmokedCigarettes) / 60000 / 60.0 / 24.0;
        List<AchievementTimeSaved> achievementsTimeSaved = AchievementUtils.getAchievementsTimeSaved(this);
        for (AchievementTimeSaved achievement : achievementsTimeSaved) {
            // The isUnlocked check stops an achievement from unlocking and being counted again on
            // later runs.
            if (!AchievementUtils.isUnlocked(achievement.getId(), this) && daysSaved >= achievement.getTarget()) {
                markAsUnlocked(achievement);
            }
        }
    }

    private void processSavedMoney(int cigsByPack, double packPrice, double notSmokedCigarettes) {
        // Money is cigarettes times price per cigarette, truncated to int. For example, 30
        // cigarettes at 5.0 per pack of 20 gives 7.5, then 7. With cigsByPack 0, the double
        // division gives Infinity, which casts to Integer.MAX_VALUE.
        int moneySaved = (int) (notSmokedCigarettes * packPrice / cigsByPack);
        List<AchievementMoney> achievementsMoney = AchievementUtils.getAchievementsMoney(this);
        for (AchievementMoney achievement : achievementsMoney) {
            if (!AchievementUtils.isUnlocked(achievement.getId(), this) && moneySaved >= achievement.getTarget()) {
                markAsUnlocked(achievement);
            }
        }
    }

    private double processAvoidedCigarettes(int cigsByDay, double millisWithoutSmoking) {
        // 86400000 is the number of ms in a day, and the division is in double, so partial days
        // count. For example, 20 per day over 36 hours (129,600,000 ms) is 1.5 days, which gives
        // 30 cigarettes.
        double notSmokedCigarettes = cigsByDay * (millisWithoutSmoking / 86400000);
        List<AchievementCigarettes> achievementsCigarettes = AchievementUtils.getAchievementsCigarettes(this);
        for (AchievementCigarettes achievement : achievementsCigarettes) {
            if (!AchievementUtils.isUnlocked(achievement.getId(), this) && notSmokedCigarettes >= achievement.getTarget()) {
                markAsUnlocked(achievement);
            }
        }
        return notSmokedCigarettes;
    }

    private long processDaysWithoutSmoking(Calendar rightNowCalendar, Calendar lastCigaretteCalendar) {
        // Both values are epoch milliseconds, so the difference is negative when the stored last
        // cigarette lies in the future.
        long millisWithoutSmoking = rightNowCalendar.getTime().getTime() - lastCigaretteCalendar.getTime().getTime();
        int diasSinFumar = QuitNowUtils.millisToDays(millisWithoutSmoking);
        List<AchievementDays> achievementsDays = AchievementUtils.getAchievementsDays(this);
        for (AchievementDays achievement : achievementsDays) {
            if (!AchievementUtils.isUnlocked(achievement.getId(), this) && diasSinFumar >= achievement.getTarget()) {
                markAsUnlocked(achievement);
            }
        }
        return millisWithoutSmoking;
    }

    /**
     * The unlock is saved straight away. Each call overwrites lastUnlockedAchievement, so
     * time-saved unlocks, checked last, win over money, cigarettes and days.
     */
    private void markAsUnlocked(Achievement achievement) {
        AchievementUtils.setUnlocked(achievement.getId(), this);
        this.lastUnlockedAchievement = achievement;
        unlockedAchievements++;
    }

}
