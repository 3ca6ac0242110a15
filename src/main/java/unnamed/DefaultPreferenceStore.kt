package unnamed

import android.content.SharedPreferences

/** The app's default shared preferences, set by QuitNowApplication.onCreate. */
object DefaultPreferenceStore {
    lateinit var preferences: SharedPreferences
}
