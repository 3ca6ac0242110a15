/*
 * Persists the ids of improvements already notified as a Gson-serialized JSON integer array stored
 * under a single preferences key. Reading returns the most recently appended id. Adding reads the
 * array, appends the id and writes the whole array back, so stored order follows call order.
 * Duplicate ids are not filtered out.
 */
package com.dradaro.android.quitnow.usecase.health.datastore;

import com.dradaro.android.quitnow.base.SharedPreferencesWrapper;
import com.dradaro.android.quitnow.base.util.IntegerList;
import com.google.gson.Gson;

public class NotificatedHealthImprovementDatastore {

    private static final String PREF_NOTIFICATED_HEALTH_IDS = "notificated_health_improvements";
    private final SharedPreferencesWrapper sharedPreferencesWrapper;


    public NotificatedHealthImprovementDatastore(SharedPreferencesWrapper sharedPreferencesWrapper) {
        this.sharedPreferencesWrapper = sharedPreferencesWrapper;
    }

    /**
     * Returns null when the parsed list is null or empty; otherwise it returns the last element,
     * which is the id added most recently.
     */
    public Integer getLastHealthNotificatedHealthImprovement() {
        String json = sharedPreferencesWrapper.getString(PREF_NOTIFICATED_HEALTH_IDS);
        IntegerList integers = new Gson().fromJson(json, IntegerList.class);
        if (integers != null && !integers.isEmpty()) {
            return integers.get(integers.size() - 1);
        }
        return null;
    }

    /**
     * A null id is ignored. When nothing parses, a fresh list is started, and an id already
     * present is appended again.
     */
    public void addHealthNotificatedHealthImprovement(Integer achievementId) {
        if (achievementId != null) {
            String json = sharedPreferencesWrapper.getString(PREF_NOTIFICATED_HEALTH_IDS);
            IntegerList integers = new Gson().fromJson(json, IntegerList.class);
            if (integers == null) {
                integers = new IntegerList();
            }
            integers.add(achievementId);
            sharedPreferencesWrapper.set(PREF_NOTIFICATED_HEALTH_IDS, new Gson().toJson(integers));
        }
    }
}
