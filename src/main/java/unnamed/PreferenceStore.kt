package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's preference files by name. */
class PreferenceStore(context: Context) {
    private val context: Context = context.applicationContext ?: context

    fun file(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}

object PreferenceValues {
    /** The string stored under [key], or null when there is none or it is not a string. */
    @JvmStatic
    fun readString(preferences: SharedPreferences, key: String): String? = preferences.all[key] as? String
}

/** Pref file of the spoken course's progress. */
const val COURSE_PROGRESS_FILE = "course_progress"

/**
 * The lessons heard to the end, kept as their media ids under "completed" in [COURSE_PROGRESS_FILE].
 * [kind] is the caller's tag for this store.
 */
class CourseProgressStore(@JvmField val kind: Int, store: PreferenceStore) {
    @JvmField
    val preferences: SharedPreferences = store.file(COURSE_PROGRESS_FILE)

    fun getCompleted(): Set<String> = preferences.getStringSet("completed", null) ?: emptySet()

    fun markCompleted(id: String) {
        preferences.edit().putStringSet("completed", getCompleted() + id).apply()
    }
}

/** Pref file of where listening stopped (CourseProgressStreamHandler reads it too). */
const val LISTENING_PROGRESS_FILE = "listening_progress"

/**
 * Where listening stopped: "last_pill" (media id of the lesson) and "last_position_ms" in
 * [LISTENING_PROGRESS_FILE]; the player writes them.
 */
class ListeningProgressStore(context: Context) {
    @JvmField
    val preferences: SharedPreferences = PreferenceStore(context).file(LISTENING_PROGRESS_FILE)

    fun lastLesson(): LessonIndex? = LessonIndex.parse(preferences.getString("last_pill", null))
}
