package com.dradaro.android.quitnow.usecase.health.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class
 */
public class HealthImprovementUtils {
    /**
     * Preference key for how many times the Stats screen reported unseen health improvements.
     */
    public static final String NOT_SEEN_HEALTH_COUNTER = "not_seen_health_counter";

    /**
     * 20 / (24 * 60) = 0.0138889 days, rounded.
     */
    private static final double TWENTY_MINUTES = 0.0138889d; // 20 minutes, in days
    /**
     * 8 / 24 = 0.333333 days, rounded.
     */
    private static final double EIGHT_HOURS = 0.333333d;
    private static final double TWELVE_HOURS = 0.5d; // 12 hours is half of 1 day
    private static final int ONE_DAY = 1; // 1 day
    private static final int TWO_DAYS = 2; // 2 days
    private static final int THREE_DAYS = 3; // 3 days
    private static final int ONE_WEEK = 7; // 7 days
    private static final int TWENTY_ONE_DAYS = 21; // 21 days
    private static final int NINETEEN_DAYS = 90; // 90 days
    private static final int ONE_YEAR = 365; // 365 days
    private static final int FIVE_YEARS = 365 * 5; // 5 years

    private static List<HealthImprovement> cache = null;

    /**
     * The list of all health improvements. It's cached to the get method runs really fast
     */
    public static List<HealthImprovement> getAll() {
        // Built on the first call only; every later call returns the same list instance, so
        // callers share it.
        if (cache == null) {
            List<HealthImprovement> healthImprovements = new ArrayList<>();
            // Entries must stay in ascending order of time, because getFirstNotComplete returns
            // the first one still pending. Ids are fixed identifiers, not positions: 9 and 10 come
            // first because their times are the shortest.
            healthImprovements.add(new HealthImprovement(9, R.string.health_heartrate_bloodpressure, TWENTY_MINUTES));
            healthImprovements.add(new HealthImprovement(10, R.string.health_nicotine_bloodstream, EIGHT_HOURS));
            healthImprovements.add(new HealthImprovement(0, R.string.health_co_o2, TWELVE_HOURS));
            healthImprovements.add(new HealthImprovement(1, R.string.health_sudden_death, ONE_DAY));
            healthImprovements.add(new HealthImprovement(2, R.string.health_taste_smell, TWO_DAYS));
            healthImprovements.add(new HealthImprovement(3, R.string.health_respiratory_function, THREE_DAYS));
            healthImprovements.add(new HealthImprovement(4, R.string.health_dependence_nicotine, ONE_WEEK));
            healthImprovements.add(new HealthImprovement(5, R.string.health_blood_circulation, TWENTY_ONE_DAYS));
            healthImprovements.add(new HealthImprovement(6, R.string.health_physical_condition, NINETEEN_DAYS));
            healthImprovements.add(new HealthImprovement(7, R.string.health_heart_disease, ONE_YEAR));
            healthImprovements.add(new HealthImprovement(8, R.string.health_lung_cancer, FIVE_YEARS));

            cache = healthImprovements;
        }
        return cache;
    }

    /**
     * Gets the first health improvement that's not complete yet, or the last one if all of them are complete
     */
    public static HealthImprovement getFirstNotComplete(Context context) {
        List<HealthImprovement> healthImprovements = getAll();
        HealthImprovement healthImprovementToReturn = null;
        for (HealthImprovement healthImprovement : healthImprovements) {
            // Relies on the ascending order from getAll: the first entry with time left is the
            // nearest one.
            if (healthImprovement.getSecondsToComplete(context) > 0) {
                healthImprovementToReturn = healthImprovement;
                break;
            }
        }
        if (healthImprovementToReturn == null) { //The user has completed all the list, so get the last one
            // getAll always holds eleven entries, so the last index exists.
            healthImprovementToReturn = healthImprovements.get(healthImprovements.size() - 1);
        }

        return healthImprovementToReturn;
    }

    /**
     * Gets a HealthImprovement by its id
     */
    public static HealthImprovement get(Integer healthImprovementId) {
        // Returns null when no id matches, and also when anything in the lookup throws.
        try {
            for (HealthImprovement healthImprovement : getAll()) {
                if (healthImprovement.getId() == healthImprovementId) {
                    return healthImprovement;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets the counter of times that we showed in "Stats" screen that the user had not seen one or more health improvements
     */
    public static int getNotSeenHealthCounter(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // 0 until the counter is first increased.
        return preferences.getInt(NOT_SEEN_HEALTH_COUNTER, 0);
    }

    /**
     * Increase the counter of times that we showed in "Stats" screen that the user had not seen one or more health improvements
     */
    public static void increaseNotSeenHealthCounter(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Read, add one, then write back asynchronously with apply().
        int value = getNotSeenHealthCounter(context);
        value = value + 1;
        editor.putInt(NOT_SEEN_HEALTH_COUNTER, value);
        editor.apply();
    }

    /**
     * Reset the counter
     */
    public static void resetNotSeenHealthCounter(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // The key is kept with value 0 rather than removed; reading it also gives 0 either way.
        editor.putInt(NOT_SEEN_HEALTH_COUNTER, 0);
        editor.apply();
    }
}
