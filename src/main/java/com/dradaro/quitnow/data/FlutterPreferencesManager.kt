/*
 * Reads a Quitter stored as JSON under the key "flutter.quitter" in the private preferences file
 * FlutterSharedPreferences. Call init before getQuitterData, or reading the uninitialized lateinit
 * prefs throws.
 */
package com.dradaro.quitnow.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

object FlutterPreferencesManager {
    lateinit var prefs: SharedPreferences
    private const val PREF_QUITTER = "flutter.quitter"

    // Initialize SharedPreferences
    fun init(context: Context) {
        prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    }

    // Retrieve and deserialize the Quitter object
    fun getQuitterData(): Quitter? {
        val quitterJson = prefs.getString(PREF_QUITTER, null)
        // A missing key gives null without calling Gson.
        return quitterJson?.let {
            val gson = Gson()
            gson.fromJson(it, Quitter::class.java)
        }
    }
}
