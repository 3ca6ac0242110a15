// Stand-in for a privacy overlay plugin, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** Reads the overlay settings from its preference file. */
public class BlurOverlayController {
    public Activity activity;
    public Context context;
    public boolean imageOverlayEnabled;
    public boolean blurOverlayEnabled;
    public boolean colorOverlayEnabled;
    public float blurRadius;
    public int colorValue;
    public boolean screenshotOn;

    public SharedPreferences getPrefs() {
        return context.getSharedPreferences("screen_overlay", Context.MODE_PRIVATE);
    }
}
