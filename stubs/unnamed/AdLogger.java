// Stand-in for the mobile ads SDK's logger.
package unnamed;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void log(String message) {
        Log.e("Ads", message);
    }
}
