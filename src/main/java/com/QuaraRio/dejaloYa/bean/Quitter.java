/*
 * Process-wide static cache of the quitter's smoking settings, plus figures derived from them.
 * Pack price, cigarettes per pack, gender and last-cigarette date are loaded lazily from
 * Preferences the first time their getter finds the field null. clearCache nulls them so that the
 * next read reloads. Time since the last cigarette drives the count of cigarettes not smoked,
 * which in turn drives saved money and saved time. Overloads that take a Context ignore it and
 * call the no-argument form.
 */
package com.QuaraRio.dejaloYa.bean;

import android.content.Context;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.AmountFormatter;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementUnlockTimeComparator;
import com.dradaro.android.quitnow.usecase.achievements.manager.AchievementManager;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Quitter {
    /**
     * These fields are public, so code that writes them directly bypasses Preferences. Null means
     * the value is not loaded yet.
     */
    public static Double packPrice;
    public static Integer cigsByPack;
    public static String gender;
    public static Date lastCigDate;

    /**
     * Needed after the stored preferences change; otherwise the getters keep returning the old
     * cached values.
     */
    public static void clearCache(){
        gender = null;
        lastCigDate = null;
        packPrice = null;
        cigsByPack = null;
    }

    public static Integer getCigsByPack() {
        if (cigsByPack == null) cigsByPack = Preferences.getCigarettesPerPack();
        return cigsByPack;
    }

    /**
     * A negative day count from AmountFormatter is raised to 0.
     */
    public static int getDaysSinceLastCig() {
        return Math.max(AmountFormatter.millisToDays(getTimeSinceLastCig()), 0);
    }

    public static String getGender() {
        if (gender == null) gender = Preferences.getGender();
        return gender;
    }

    public static Date getLastCigDate(Context context) {
        return getLastCigDate();
    }

    public static Date getLastCigDate() {
        if (lastCigDate == null){
            lastCigDate = new Date(Preferences.getLastCigaretteMillis());
        }
        return lastCigDate;
    }

    /**
     * Sorts the list with AchievementUnlockTimeComparator, then returns the entry just before the
     * first one whose secondsToComplete is zero or more. If that entry is first, the result is
     * null; if no entry qualifies, it is the last entry. An empty list or any exception also gives
     * null.
     */
    public static Achievement getLastUnlockedAchievement() {
        try {
            List<Achievement> list = AchievementManager.getAchievements();
            if (!list.isEmpty()) {
                // Sorts, in place, the list that AchievementManager returned.
                Collections.sort(list, new AchievementUnlockTimeComparator());
                for (Achievement achievement : list) {
                    if (achievement.getSecondsToComplete() >= 0) {
                        int currentIndex = list.indexOf(achievement);
                        if (currentIndex == 0) {
                            return null;
                        } else {
                            return list.get(currentIndex - 1);
                        }
                    }
                }
                return list.get(list.size() - 1);
            }
        } catch (Exception ignored) { }
        return null;
    }

    public static double getNotSmokedCigs(Context context) {
        return getNotSmokedCigs();
    }

    public static double getNotSmokedCigs() {
        // Cigarettes per day is read from Preferences on every call and is not cached. Example: 20
        // per day and 36 hours elapsed (129,600,000 ms) gives 20 * 1.5 = 30.
        double notSmoked = Preferences.getCigarettesPerDay() * ( (double) getTimeSinceLastCig() / (24 * 60 * 60 * 1000) );
        return (notSmoked > 0) ? notSmoked : 0;
    }

    public static Double getPackPrice() {
        if (packPrice == null) packPrice = Preferences.getPackPrice();
        return packPrice;
    }

    public static double getSavedMoney(Context context) {
        return getSavedMoney();
    }

    public static double getSavedMoney() {
        // Only whole cigarettes count as saved money
        return ( (int) getNotSmokedCigs() * getPackPrice() ) / getCigsByPack();
    }

    public static double getSavedTime(Context context) {
        return getSavedTime();
    }

    public static double getSavedTime() {
        // Each cigarette not smoked adds 100 * 60 * 60 = 360,000 to the result, so 2 cigarettes
        // give 720,000.
        return getNotSmokedCigs() * 100 * 60 * 60;
    }

    /**
     * Truncates, so 1,999 ms gives 1.
     */
    public static long getSecondsSinceLastCig() {
        return (getTimeSinceLastCig() / 1000);
    }

    public static long getTimeSinceLastCig(Context context) {
        return getTimeSinceLastCig();
    }

    public static long getTimeSinceLastCig() {
        // A last-cigarette date in the future clamps to 0, and so does every figure derived from
        // it.
        long time = System.currentTimeMillis() - getLastCigDate().getTime();
        return (time > 0) ? time : 0;
    }
}
