package unnamed

import android.content.Context

/** The app's strings, read through a context. */
class StringProvider(val context: Context) {
    fun getString(id: Int): String = context.getString(id)
}
