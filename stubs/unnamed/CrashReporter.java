// Stand-in for the crash reporter (nothing is sent here), merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import android.util.Log;

public final class CrashReporter {
    private CrashReporter() {
    }

    public static void report(Throwable error) {
        Log.w("CrashReporter", "Not reported", error);
    }
}
