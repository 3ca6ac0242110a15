/*
 * Turns a push message's data map into a known custom notification type; HappyNewYear is the only
 * one.
 */
package com.dradaro.android.quitnow.base.firebase;

import java.util.Map;

public class CustomNotificationsMapper {
    private static final String NOTIFICATION_DATA_KEY = "custom_notification_id";
    private static final String NOTIFICATION_VALUE_FOR_HAPPY_NEW_YEAR = "happy_new_year";

    public boolean isMapped(Map<String, String> bundle) {
        return map(bundle) != null;
    }

    public CustomNotification map(Map<String, String> bundle) {
        CustomNotification customNotification = null;
        // A missing key makes get return null, which fails the equals check, so unrecognized data
        // maps to null and isMapped returns false.
        if (NOTIFICATION_VALUE_FOR_HAPPY_NEW_YEAR.equals(bundle.get(NOTIFICATION_DATA_KEY))) {
            customNotification = CustomNotification.HappyNewYear;
        }
        return customNotification;
    }

    public enum CustomNotification {
        HappyNewYear
    }
}
