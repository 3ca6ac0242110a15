package com.dradaro.quitnow.common.data

import android.content.Context
import com.google.gson.a
import unnamed.NoStoredQuitter
import unnamed.PreferencesFactory
import unnamed.QuitterDataSource
import unnamed.QuitterState
import unnamed.StoredQuitter

class PreferencesQuitterDataSource(context: Context): QuitterDataSource {
    private val prefs = PreferencesFactory.create(context)

    override suspend fun storeQuitter(quitter: QuitterState) {
        val editor = prefs.edit()
        val quitterStr: String = a().g(quitter)
        editor.putString(QuitterKey, quitterStr)
        // apply() updates memory at once and writes to disk asynchronously.
        editor.apply()
    }

    /**
     * A missing string, or one that yields null, both give NoStoredQuitter.
     */
    suspend fun readQuitter(): QuitterState {
        prefs.getString(QuitterKey, null)?.let { quitterStr ->
            val quitter = a().b(Quitter::class.java, quitterStr)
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
