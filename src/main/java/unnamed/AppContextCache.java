/*
 * Pairs an Android Context with a string key, and the class also holds one public, static, mutable
 * HashMap.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class AppContextCache {
    public static final HashMap cache = new HashMap<>();
    public final Context context;
    public final String key;

    public AppContextCache(Context context, String key) {
        this.context = context;
        this.key = key;
    }
}
