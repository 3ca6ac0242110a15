// Stand-in for the OpenUDID library (a device identifier shared between apps; not served by any
// registry here): one random identifier for this install, kept in the app's preferences once
// sync() is called, and for the process until then.
package org.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OpenUDID_manager {

    private static final String PREFS = "openudid_prefs";
    private static final String KEY = "openudid";
    private static String openUDID;

    public static synchronized void sync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY, null);
        if (stored == null) {
            stored = getOpenUDID();
            prefs.edit().putString(KEY, stored).apply();
        }
        openUDID = stored;
    }

    public static synchronized String getOpenUDID() {
        if (openUDID == null) {
            openUDID = UUID.randomUUID().toString().replace("-", "");
        }
        return openUDID;
    }

    public static boolean isInitialized() {
        return openUDID != null;
    }
}
