// Stand-in for Google Cloud Messaging (play-services-gcm, not served by any registry here): the
// push service is not reached. register() hands out one registration id for this install, made
// up on the first call and kept in the app's preferences; unregister() forgets it.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static final String PREFS = "gcm_stand_in";
    private static final String KEY = "registration_id";

    private final SharedPreferences prefs;

    private GoogleCloudMessaging(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = "stand-in-" + UUID.randomUUID();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }

    public synchronized void unregister() throws IOException {
        prefs.edit().remove(KEY).apply();
    }
}
