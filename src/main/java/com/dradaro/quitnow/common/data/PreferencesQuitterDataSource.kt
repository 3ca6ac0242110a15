/*
 * Saves and loads a single Quitter as JSON text under one preferences key and wraps it in a
 * QuitterState. That state is StoredQuitter when a quitter is present and NoStoredQuitter
 * otherwise.
 */
package com.dradaro.quitnow.common.data

import android.content.Context
import com.google.gson.Gson
import unnamed.NoStoredQuitter
import unnamed.PreferencesFactory
import unnamed.QuitterDataSource
import unnamed.QuitterState
import unnamed.StoredQuitter

class PreferencesQuitterDataSource(context: Context): QuitterDataSource {
    private val prefs = PreferencesFactory.create(context)

    override suspend fun storeQuitter(quitter: QuitterState) {
        val editor = prefs.edit()
        // Any state other than StoredQuitter serialises null as the text "null". readQuitter
        // parses that back to null and reports NoStoredQuitter.
        val quitterStr: String = Gson().toJson((quitter as? StoredQuitter)?.quitter)
        editor.putString(QuitterKey, quitterStr)
        // apply writes to disk asynchronously, but the next read of prefs sees the new value at
        // once.
        editor.apply()
    }

    suspend fun readQuitter(): QuitterState {
        prefs.getString(QuitterKey, null)?.let { quitterStr ->
            val quitter = Gson().fromJson(quitterStr, Quitter::class.java)
            quitter?.let {
                return StoredQuitter(quitter)
            }
        }
        return NoStoredQuitter
    }

    companion object {
        private const val QuitterKey = "QuitterKey"
    }
}
