package unnamed

import android.content.Context
import android.content.SharedPreferences
import io.flutter.plugin.common.EventChannel

/**
 * Sends the spoken course's listening progress (the last lesson and the position in it) when the
 * Dart side starts listening, and again each time the course player saves it.
 */
class CourseProgressStreamHandler : EventChannel.StreamHandler {
    private var preferences: SharedPreferences? = null
    private var listener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    private fun progress(preferences: SharedPreferences): Map<String, Any?> = mapOf(
        "last_pill" to preferences.getString("last_pill", null),
        "last_position_ms" to preferences.getLong("last_position_ms", 0L),
    )

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        val preferences = ApplicationHolder.application
            .getSharedPreferences(LISTENING_PROGRESS_FILE, Context.MODE_PRIVATE)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == "last_pill" || key == "last_position_ms") events.success(progress(prefs))
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        this.preferences = preferences
        this.listener = listener
        events.success(progress(preferences))
    }

    override fun onCancel(arguments: Any?) {
        preferences?.unregisterOnSharedPreferenceChangeListener(listener)
        preferences = null
        listener = null
    }
}
