package com.dradaro.quitnow

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import com.QuaraRio.dejaloYa.HttpUtils
import com.QuaraRio.dejaloYa.PrefsManager
import com.QuaraRio.dejaloYa.ProUtil
import com.dradaro.android.quitnow.base.util.EventTracker
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.AnalyticsHolder
import unnamed.ApplicationHolder
import unnamed.DefaultPreferenceStore
import unnamed.FlutterPreferenceStore
import unnamed.ModuleInstaller

class QuitNowApplication : Application() {

    /**
     * The base context must be attached before install, because install receives this application.
     */
    fun attachBaseContextAndInstall(context: Context) {
        super.attachBaseContext(context)
        ModuleInstaller.install(this)
    }

    override fun attachBaseContext(base: Context) {
        attachBaseContextAndInstall(base)
        ModuleInstaller.install(this)
    }

    /**
     * These holders are filled only here, so anything reading them before onCreate sees them
     * unset.
     */
    override fun onCreate() {
        super.onCreate()
        // The static stores of the Java screens read through this context.
        PrefsManager.init(this)
        HttpUtils.init(this)
        ProUtil.setPreferences(PreferenceManager.getDefaultSharedPreferences(this))
        EventTracker.init(this)

        DefaultPreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(this)
        FlutterPreferenceStore.preferences = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE)
        ApplicationHolder.application = this
        AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(this)
    }
}
