package unnamed

import android.content.SharedPreferences

/** The "FlutterSharedPreferences" file the Dart side writes, set by QuitNowApplication.onCreate. */
object FlutterPreferenceStore {
    lateinit var preferences: SharedPreferences
}
