// Stand-in for a media player's logger, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
