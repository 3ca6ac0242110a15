package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The preferences file the quitter store keeps its quitter in. */
object PreferencesFactory {
    fun create(context: Context): SharedPreferences =
        context.getSharedPreferences("quitter_preferences", Context.MODE_PRIVATE)
}
