/*
 * Stores and reads String, Boolean and Int values in the default SharedPreferences. Writes use
 * index syntax such as wrapper[key] = value, and the open getters can be overridden.
 */
package com.dradaro.android.quitnow.base

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

open class SharedPreferencesWrapper(context: Context) {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    operator fun set(key: String, value: String) {
        // apply() updates the in-memory values at once and writes to disk in the background. Each
        // set uses its own editor, so writes are not batched.
        prefs.edit().putString(key, value).apply()
    }

    operator fun set(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    operator fun set(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    @JvmOverloads
    open fun getString(key: String, defaultValue: String? = null): String? {
        return prefs.getString(key, defaultValue)
    }

    @JvmOverloads
    open fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    @JvmOverloads
    open fun getInt(key: String, defaultValue: Int = 0): Int {
        return prefs.getInt(key, defaultValue)
    }

}
