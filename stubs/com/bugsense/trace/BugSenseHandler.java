// Stand-in for BugSense's crash reporter (com.bugsense.trace, not served by any registry here):
// it keeps the exceptions it is sent in memory and in the Android log; nothing leaves the device.
package com.bugsense.trace;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BugSenseHandler {

    private static final List<Exception> EXCEPTIONS = Collections.synchronizedList(new ArrayList<Exception>());

    public static void sendException(Exception exception) {
        EXCEPTIONS.add(exception);
        Log.w("BugSense", "sendException", exception);
    }

    public static List<Exception> getSentExceptions() {
        return new ArrayList<>(EXCEPTIONS);
    }
}
