/*
 * Holds the fixed achievement catalogue in four lists built on first use, and keeps the user's
 * achievement state in the default shared preferences. That state is a boolean per id, the
 * not-seen counter, the seen-ids string and the next notification time. Every catalogue read goes
 * through load, and getCatalogue joins the four lists into one fresh list in the order days,
 * cigarettes, money, time saved. Unlock checks combine a stored flag with the achievement's time
 * left and its availability, while the pending and buy-more checks use the flag alone.
 */
package com.dradaro.android.quitnow.usecase.achievements.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementCigarettes;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementDays;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementMoney;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementTimeSaved;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The achievement catalogue and its stored state. Each unlocked achievement is a boolean under its
 * own id in the default shared preferences (PrefsManager.restoreAchievementsStatus clears them).
 */
public class AchievementUtils {

    /**
     * Counter of achievements unlocked since the user last opened the achievements screen.
     */
    public static final String NOT_SEEN_ACHIEVEMENTS_COUNTER = "not_seen_achievements_counter";
    /**
     * Ids shown as unlocked when the user last left the old achievements screen, joined by "-".
     */
    public static final String ACHIEVEMENT_NOT_SEEN = "achievement_not_seen";
    /**
     * Milliseconds since the epoch from which isMoreAchievementsNotificationTime returns true; set
     * by setNextMoreAchievementsNotificationTimeInAWeek.
     */
    public static final String NEXT_MORE_ACHIEVEMENTS_NOTIFICATION_TIME = "next_more_achievements_notification_time";

    /**
     * Id of the achievement given to beta testers.
     */
    public static final String ID_BETATESTER = "090";
    /**
     * Nicks of the community beta testers.
     */
    public static final String[] LIST_BETATESTERS = {};

    /**
     * The four cached lists are null until load runs, and null again after resetCache, which
     * clears all four together.
     */
    private static List<AchievementDays> days;
    private static List<AchievementCigarettes> cigarettes;
    private static List<AchievementMoney> money;
    private static List<AchievementTimeSaved> timeSaved;

    /**
     * Builds the catalogue on first use; resetCache drops it.
     */
    private static synchronized void load() {
        // load and resetCache share the class lock and set or clear all four lists within one
        // call, so days alone tells whether the catalogue is built.
        if (days != null) {
            return;
        }
        // Arrays.asList gives fixed-size lists, which is why the public getters hand out copies.
        // Within each kind the last argument rises, so each list runs from the easiest target to
        // the hardest.
        days = Arrays.asList(
                new AchievementDays(false, R.string.ach_days_1, R.drawable.ic_achievement_days, 1),
                new AchievementDays(false, R.string.ach_days_3, R.drawable.ic_achievement_days, 3),
                new AchievementDays(false, R.string.ach_days_7, R.drawable.ic_achievement_days, 7),
                new AchievementDays(false, R.string.ach_days_14, R.drawable.ic_achievement_days, 14),
                new AchievementDays(false, R.string.ach_days_30, R.drawable.ic_achievement_days, 30),
                new AchievementDays(true, R.string.ach_days_60, R.drawable.ic_achievement_days, 60),
                new AchievementDays(false, R.string.ach_days_90, R.drawable.ic_achievement_days, 90),
                new AchievementDays(true, R.string.ach_days_180, R.drawable.ic_achievement_days, 180),
                new AchievementDays(false, R.string.ach_days_365, R.drawable.ic_achievement_days, 365),
                new AchievementDays(true, R.string.ach_days_730, R.drawable.ic_achievement_days, 730),
                new AchievementDays(false, R.string.ach_days_1825, R.drawable.ic_achievement_days, 1825));

        cigarettes = Arrays.asList(
                new AchievementCigarettes(false, R.string.ach_cigs_10, R.drawable.ic_achievement_cigarettes, 10),
                new AchievementCigarettes(false, R.string.ach_cigs_50, R.drawable.ic_achievement_cigarettes, 50),
                new AchievementCigarettes(false, R.string.ach_cigs_100, R.drawable.ic_achievement_cigarettes, 100),
                new AchievementCigarettes(true, R.string.ach_cigs_250, R.drawable.ic_achievement_cigarettes, 250),
                new AchievementCigarettes(false, R.string.ach_cigs_500, R.drawable.ic_achievement_cigarettes, 500),
                new AchievementCigarettes(true, R.string.ach_cigs_1000, R.drawable.ic_achievement_cigarettes, 1000),
                new AchievementCigarettes(false, R.string.ach_cigs_2000, R.drawable.ic_achievement_cigarettes, 2000),
                new AchievementCigarettes(true, R.string.ach_cigs_5000, R.drawable.ic_achievement_cigarettes, 5000),
                new AchievementCigarettes(false, R.string.ach_cigs_10000, R.drawable.ic_achievement_cigarettes, 10000));

        money = Arrays.asList(
                new AchievementMoney(false, R.string.ach_money_10, R.drawable.ic_achievement_money, 10),
                new AchievementMoney(false, R.string.ach_money_50, R.drawable.ic_achievement_money, 50),
                new AchievementMoney(false, R.string.ach_money_100, R.drawable.ic_achievement_money, 100),
                new AchievementMoney(true, R.string.ach_money_250, R.drawable.ic_achievement_money, 250),
                new AchievementMoney(false, R.string.ach_money_500, R.drawable.ic_achievement_money, 500),
                new AchievementMoney(true, R.string.ach_money_900, R.drawable.ic_achievement_money, 900),
                new AchievementMoney(false, R.string.ach_money_1000, R.drawable.ic_achievement_money, 1000),
                new AchievementMoney(true, R.string.ach_money_2500, R.drawable.ic_achievement_money, 2500),
                new AchievementMoney(false, R.string.ach_money_5000, R.drawable.ic_achievement_money, 5000));

        timeSaved = Arrays.asList(
                new AchievementTimeSaved(false, R.string.ach_time_1, R.drawable.ic_achievement_time_saved, 1d),
                new AchievementTimeSaved(true, R.string.ach_time_3, R.drawable.ic_achievement_time_saved, 3d),
                new AchievementTimeSaved(false, R.string.ach_time_7, R.drawable.ic_achievement_time_saved, 7d),
                new AchievementTimeSaved(true, R.string.ach_time_14, R.drawable.ic_achievement_time_saved, 14d),
                new AchievementTimeSaved(false, R.string.ach_time_30, R.drawable.ic_achievement_time_saved, 30d),
                new AchievementTimeSaved(true, R.string.ach_time_90, R.drawable.ic_achievement_time_saved, 90d));
    }

    /**
     * Every stored id: the catalogue's and the beta testers' one.
     */
    public static final String[] ACHIEVEMENTS_IDS = buildIds();

    /**
     * Runs while the class is initialised, so the first use of AchievementUtils builds the
     * catalogue. With 11 day, 9 cigarette, 9 money and 6 time-saved achievements, the array holds
     * 35 catalogue ids in catalogue order, then the beta tester's id as the 36th.
     */
    private static String[] buildIds() {
        List<String> ids = new ArrayList<>();
        for (Achievement achievement : getCatalogue()) {
            ids.add(achievement.getId());
        }
        ids.add(ID_BETATESTER);
        return ids.toArray(new String[ids.size()]);
    }

    /**
     * Returns a new list on each call, but its elements are the cached objects themselves, so two
     * calls return the same Achievement instances until resetCache.
     */
    private static List<Achievement> getCatalogue() {
        load();
        List<Achievement> all = new ArrayList<>();
        all.addAll(days);
        all.addAll(cigarettes);
        all.addAll(money);
        all.addAll(timeSaved);
        return all;
    }

    /**
     * This getter and the three below copy the fixed-size cached list, so a caller may sort or
     * edit its copy without touching the cache.
     */
    public static List<AchievementDays> getAchievementsDays(Context context) {
        load();
        return new ArrayList<>(days);
    }

    public static List<AchievementCigarettes> getAchievementsCigarettes(Context context) {
        load();
        return new ArrayList<>(cigarettes);
    }

    public static List<AchievementMoney> getAchievementsMoney(Context context) {
        load();
        return new ArrayList<>(money);
    }

    public static List<AchievementTimeSaved> getAchievementsTimeSaved(Context context) {
        load();
        return new ArrayList<>(timeSaved);
    }

    /**
     * The catalogue in the order days, cigarettes, money, time saved; a new list on each call.
     */
    public static List<Achievement> getAllAchievements(Context context) {
        return getCatalogue();
    }

    /**
     * A linear search by id over the catalogue. An unknown id gives null, and so does
     * ID_BETATESTER, whose achievement is not in the catalogue.
     */
    public static Achievement get(String id) {
        for (Achievement achievement : getCatalogue()) {
            if (achievement.getId().equals(id)) {
                return achievement;
            }
        }
        return null;
    }

    /**
     * Shown to beta testers only; it has no target, so it is never pending.
     */
    public static Achievement getAchievementBetatester(Context context) {
        // Each call builds a new object outside the catalogue, so get and the list methods never
        // return it, while its id is still among ACHIEVEMENTS_IDS.
        return new Achievement(false, R.string.ach_betatester, R.string.ach_betatester_detail, R.drawable.ic_achievement_days) {
            @Override
            protected String getPlaceholderDetail(Context c) {
                return c.getString(R.string.ach_betatester_detail);
            }

            @Override
            public long getSecondsToComplete() {
                // Being below zero, this makes the time test in isUnlocked(Achievement, Context)
                // pass without any stored flag; the result still depends on isAvailable.
                return -1;
            }

            @Override
            public int getBackgroundColor() {
                return R.color.achievement_time;
            }

            @Override
            public String getId() {
                return ID_BETATESTER;
            }
        };
    }

    /**
     * Reads the flag stored under the id itself; an id that was never set reads as false.
     */
    public static boolean isUnlocked(String id, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(id, false);
    }

    /**
     * Unlocked as the user sees it: available (a pro-only one stays locked for a free user, even
     * when its target was reached) and stored as unlocked or with its target already passed.
     */
    public static boolean isUnlocked(Achievement achievement, Context context) {
        // isAvailable is tested first, so no preference is read for an unavailable achievement.
        // For example, an available one with 30 seconds left counts only through its stored flag,
        // while one at -30 counts even with no flag.
        return achievement.isAvailable()
                && (isUnlocked(achievement.getId(), context) || achievement.getSecondsToComplete() < 0);
    }

    public static void setUnlocked(String id, Context context) {
        // commit blocks until the flag is written, unlike the apply used by the counter setter.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(id, true).commit();
    }

    /**
     * Achievements shown to the user (pro-only ones only for pro users) that are not unlocked yet.
     */
    public static List<Achievement> getPendingAchievements(Context context) {
        List<Achievement> pending = new ArrayList<>();
        for (Achievement achievement : getCatalogue()) {
            // Only the stored flag is tested here, not the time left, so a passed target stays
            // pending until its flag is written, as AchievementManager.refresh does. Visibility
            // comes from isShown, not isAvailable.
            if (isShown(achievement, context) && !isUnlocked(achievement.getId(), context)) {
                pending.add(achievement);
            }
        }
        return pending;
    }

    public static List<Achievement> getUnlockedAchievements(Context context) {
        List<Achievement> unlocked = new ArrayList<>();
        for (Achievement achievement : getCatalogue()) {
            // Goes through isUnlocked(Achievement, Context), so both a stored flag and a passed
            // target count, and an unavailable achievement never does.
            if (isUnlocked(achievement, context)) {
                unlocked.add(achievement);
            }
        }
        return unlocked;
    }

    public static int getCountUnlockedAchievements(Context context) {
        // Builds the whole unlocked list just to count it.
        return getUnlockedAchievements(context).size();
    }

    private static boolean isShown(Achievement achievement, Context context) {
        // Pro users see every achievement; free users see only those not marked pro-only.
        return !achievement.isOnlyPro() || ProUtil.isPro(context);
    }

    public static boolean isSeenAchievement(String id, Context context) {
        String seen = PreferenceManager.getDefaultSharedPreferences(context).getString(ACHIEVEMENT_NOT_SEEN, "");
        // The stored string is split on "-" and each part is compared whole with the id, so a
        // stored "x-y" matches the ids x and y but not "x-y".
        return Arrays.asList(seen.split("-")).contains(id);
    }

    public static int getNotSeenAchievementsCounter(Context context) {
        // Reads 0 when the counter was never written.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(NOT_SEEN_ACHIEVEMENTS_COUNTER, 0);
    }

    public static void setNotSeenAchievementsCounter(int counter, Context context) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a following getNotSeenAchievementsCounter sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(NOT_SEEN_ACHIEVEMENTS_COUNTER, counter).apply();
    }

    /**
     * Same as the overload above, with the arguments in the other order.
     */
    public static void setNotSeenAchievementsCounter(Context context, int counter) {
        setNotSeenAchievementsCounter(counter, context);
    }

    public static void resetNotSeenAchievementsCounter(Context context) {
        setNotSeenAchievementsCounter(0, context);
    }

    /**
     * A free user who has unlocked every achievement open to free users can only get more with
     * pro.
     */
    public static boolean isBuyMoreAchievementsNotificationNeeded(Context context) {
        // A pro user always gets false.
        if (ProUtil.isPro(context)) {
            return false;
        }
        // Looks at stored flags only. One non-pro achievement without its flag gives false, even
        // if its target has passed; pro-only ones are skipped.
        for (Achievement achievement : getCatalogue()) {
            if (!achievement.isOnlyPro() && !isUnlocked(achievement.getId(), context)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMoreAchievementsNotificationTime(Context context) {
        // A time that was never set reads as 0, which the current time always reaches, so the
        // first check returns true.
        long next = PreferenceManager.getDefaultSharedPreferences(context).getLong(NEXT_MORE_ACHIEVEMENTS_NOTIFICATION_TIME, 0);
        return System.currentTimeMillis() >= next;
    }

    public static void setNextMoreAchievementsNotificationTimeInAWeek(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // TimeUnit.DAYS.toMillis(7) is 604,800,000 ms, so the check returns true again from one
        // week after this call.
        editor.putLong(NEXT_MORE_ACHIEVEMENTS_NOTIFICATION_TIME, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7));
        editor.apply();
    }

    /**
     * The next read rebuilds new Achievement objects, so instances fetched before this call are no
     * longer the ones the catalogue returns.
     */
    public static synchronized void resetCache() {
        days = null;
        cigarettes = null;
        money = null;
        timeSaved = null;
    }
}
