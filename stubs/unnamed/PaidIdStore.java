// Stand-in for an ads SDK's identifier store, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Flags and ids of the ads SDK, in its own preference file. */
public class PaidIdStore {
    public static PaidIdStore instance;
    public final SharedPreferences preferences;

    public PaidIdStore(Context context, int kind) {
        this.preferences = context.getSharedPreferences("paid_id_store", Context.MODE_PRIVATE);
    }

    public void putFlag(boolean value, String key) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
