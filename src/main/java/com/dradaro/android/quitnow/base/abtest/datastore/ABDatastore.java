/*
 * Persists one string group label in preferences under a single fixed key: getABGroup reads it
 * back with getString and setABGroup overwrites it with set.
 */
package com.dradaro.android.quitnow.base.abtest.datastore;

import com.dradaro.android.quitnow.base.SharedPreferencesWrapper;

public class ABDatastore {

    private static final String AB_GROUP_KEY = "PrefsAbTesting";

    private SharedPreferencesWrapper preferencesWrapper;

    public ABDatastore(SharedPreferencesWrapper preferencesWrapper) {
        this.preferencesWrapper = preferencesWrapper;
    }

    public String getABGroup() {
        return preferencesWrapper.getString(AB_GROUP_KEY);
    }

    public void setABGroup(String abGroup) {
        preferencesWrapper.set(AB_GROUP_KEY, abGroup);
    }

}
