package unnamed

import android.content.Context

/**
 * Reads the app's strings for code that has no Context of its own.
 */
class StringProvider(val context: Context) {
    fun getString(stringKey: Int): String = context.getString(stringKey)
}
