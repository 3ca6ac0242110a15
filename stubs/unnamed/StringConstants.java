// Stand-in for the media player's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import android.os.Build;

public final class StringConstants {
    public static final String deviceInfo = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private StringConstants() {
    }
}
