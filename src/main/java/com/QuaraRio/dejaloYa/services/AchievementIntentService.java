/*
 * Recomputes progress since the last smoked cigarette each time the service runs and unlocks every
 * achievement whose target is now reached. loadPreferences fills the date and habit fields.
 * onHandleIntent then derives elapsed milliseconds, days, cigarettes avoided, money saved and days
 * saved. It walks the four achievement lists in that order and marks newly reached entries
 * unlocked through AchievementUtils. The new unlocks are added to the unseen counter, and at most
 * one notification is shown, for the last achievement unlocked.
 */
package com.QuaraRio.dejaloYa.services;

import android.app.IntentService;
import android.content.Intent;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.Utils;
import com.QuaraRio.dejaloYa.util.NotificationUtils;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementCigarettes;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementDays;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementMoney;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementTimeSaved;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;

import java.util.Calendar;
import java.util.List;

public class AchievementIntentService extends IntentService {

    /**
     * Quit date and time parts in the order getLastSmokedCig returns them, passed unchanged to
     * Calendar.set.
     */
    private int diaDF;
    private int mesDF;
    private int anoDF;
    private int horaDF;
    private int minutoDF;
    private int cigarrosAlDia;
    private int cigarrosPorPaquete;
    private double precioPaquete;
    private List<AchievementDays> achievementsDays;
    private List<AchievementCigarettes> achievementsCigarettes;
    private List<AchievementMoney> achievementsMoney;
    private List<AchievementTimeSaved> achievementsTimeSaved;

    /**
     * Overwritten by each unlock, so after the loops it holds the last one found in days,
     * cigarettes, money, time-saved order.
     */
    private Achievement lastUnlockedAchievement;
    private int unlockedAchievements = 0;

    public AchievementIntentService() {
        super("AchievementService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Reset because one instance can handle several intents; loadPreferences must run before
        // the date math below reads the fields.
        unlockedAchievements = 0;
        loadPreferences();

        Calendar calAra = Calendar.getInstance();
        Calendar calDF = Calendar.getInstance();
        // Calendar.set keeps the current seconds and milliseconds, so the elapsed time is exact
        // only to the minute.
        calDF.set(anoDF, mesDF, diaDF, horaDF, minutoDF);
        long milisegonsSenseFumar = calAra.getTime().getTime() - calDF.getTime().getTime();

        // Days
        int diasSinFumar = Utils.millisToDays(milisegonsSenseFumar);
        achievementsDays = AchievementUtils.getAchievementsDays(this);
        for (int i = 0; i < achievementsDays.size(); i++) {
            // Entries that are already unlocked are skipped, so each achievement is saved and
            // counted once.
            if (!AchievementUtils.isUnlocked(achievementsDays.get(i).getId(), this) && diasSinFumar >= achievementsDays.get(i).getTarget()) {
                AchievementUtils.setUnlocked(achievementsDays.get(i).getId(), this);
                lastUnlockedAchievement = achievementsDays.get(i);
                unlockedAchievements++;
            }
        }

        // Cigarettes
        double cigarrillosEvitados = cigarrosAlDia * (milisegonsSenseFumar / 86400000d);
        // cigarrillosEvitados is fractional: 20 a day over 3 days (259,200,000 ms) gives 60.0.
        achievementsCigarettes = AchievementUtils.getAchievementsCigarettes(this);
        for (int i = 0; i < achievementsCigarettes.size(); i++) {
            if (!AchievementUtils.isUnlocked(achievementsCigarettes.get(i).getId(), this) && cigarrillosEvitados >= achievementsCigarettes.get(i).getTarget()) {
                AchievementUtils.setUnlocked(achievementsCigarettes.get(i).getId(), this);
                lastUnlockedAchievement = achievementsCigarettes.get(i);
                unlockedAchievements++;
            }
        }

        // Money
        int dineroAhorrado = (int) (precioPaquete * cigarrillosEvitados / (double) cigarrosPorPaquete);
        // Money is truncated to whole units: 60 cigarettes at a price of 5 per 20-cigarette pack
        // gives 15; a pack size of 0 makes the double division infinite or NaN, which the cast
        // turns into Integer.MAX_VALUE or 0.
        achievementsMoney = AchievementUtils.getAchievementsMoney(this);
        for (int i = 0; i < achievementsMoney.size(); i++) {
            if (!AchievementUtils.isUnlocked(achievementsMoney.get(i).getId(), this) && dineroAhorrado >= achievementsMoney.get(i).getTarget()) {
                AchievementUtils.setUnlocked(achievementsMoney.get(i).getId(), this);
                lastUnlockedAchievement = achievementsMoney.get(i);
                unlockedAchievements++;
            }
        }

        // Time saved (1 cig = 6 min = 360000 ms)
        long timeSaved = (long) (cigarrillosEvitados * 360000L);
        // Long division truncates to whole minutes first: 60 cigarettes give 21,600,000 ms, then
        // 360 minutes, then 0.25 days, which are compared with targets in days.
        double minutosAhorrados = timeSaved / (60 * 1000);
        double diasAhorrados = minutosAhorrados / (double) 60 / (double) 24;
        achievementsTimeSaved = AchievementUtils.getAchievementsTimeSaved(this);
        for (int i = 0; i < achievementsTimeSaved.size(); i++) {
            if (!AchievementUtils.isUnlocked(achievementsTimeSaved.get(i).getId(), this) && diasAhorrados >= achievementsTimeSaved.get(i).getTarget()) {
                AchievementUtils.setUnlocked(achievementsTimeSaved.get(i).getId(), this);
                lastUnlockedAchievement = achievementsTimeSaved.get(i);
                unlockedAchievements++;
            }
        }

        // Show notification
        if (unlockedAchievements > 0) {

            // Store number of unseen achievements
            int notSeen = AchievementUtils.getNotSeenAchievementsCounter(this);
            // Grows by every unlock in this run, including pro-only ones that get no notification.
            notSeen += unlockedAchievements;
            AchievementUtils.setNotSeenAchievementsCounter(notSeen, this);

            // Notification: one, and none for a pro-only achievement while pro is locked
            if (ProUtil.isPro(this)) {
                NotificationUtils.showAchievementsNotification(this, lastUnlockedAchievement);
                NotificationUtils.updateBadges(this);
            } else {
                // Without pro, the notification is dropped only when the last unlock is pro-only,
                // even if earlier unlocks in this run were not.
                if (!lastUnlockedAchievement.isOnlyPro()) {
                    NotificationUtils.showAchievementsNotification(this, lastUnlockedAchievement);
                    NotificationUtils.updateBadges(this);
                }
            }

        }

    }

    /**
     * Copies the stored quit date and habits into fields; getLastSmokedCig must return at least
     * five values.
     */
    private void loadPreferences() {
        int[] lastCigDate = PrefsManager.getLastSmokedCig();
        diaDF = lastCigDate[0];
        mesDF = lastCigDate[1];
        anoDF = lastCigDate[2];
        horaDF = lastCigDate[3];
        minutoDF = lastCigDate[4];

        cigarrosAlDia = PrefsManager.getCigDays();
        cigarrosPorPaquete = PrefsManager.getCigsByPack();
        precioPaquete = PrefsManager.getPackPrice();
    }
}
