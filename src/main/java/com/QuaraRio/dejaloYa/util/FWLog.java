/*
 * Writes info-level messages to the Android log under the given tag.
 */
package com.QuaraRio.dejaloYa.util;

import android.util.Log;

/**
 * The app's log.
 */
public class FWLog {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
