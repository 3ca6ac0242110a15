/*
 * Sets up the whole process. The base context gets multidex support, then onCreate initialises the
 * static helpers used by the Java screens. It also fills the holders the Kotlin code reads: two
 * preference stores, the application instance and Firebase Analytics. These holders are written
 * only in onCreate, so code that reads them must run after Application.onCreate, which Android
 * calls before any activity starts.
 */
package com.dradaro.quitnow

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import androidx.multidex.MultiDex
import com.QuaraRio.dejaloYa.HttpUtils
import com.QuaraRio.dejaloYa.PrefsManager
import com.QuaraRio.dejaloYa.ProUtil
import com.dradaro.android.quitnow.base.share.InstalledAppsProvider
import com.dradaro.android.quitnow.base.facebook.FacebookLoginWrapper
import com.dradaro.android.quitnow.base.util.EventTracker
import com.karumi.dexter.Dexter
import com.google.firebase.analytics.FirebaseAnalytics
import com.path.android.jobqueue.JobManager
import unnamed.AnalyticsHolder
import unnamed.ApplicationHolder
import unnamed.DefaultPreferenceStore
import unnamed.FlutterPreferenceStore

class QuitNowApplication : Application() {
    companion object {
        @JvmStatic
        fun getInstance(): QuitNowApplication = ApplicationHolder.application as QuitNowApplication
    }

    /** The queue of the background jobs (reports, ad configuration), made on first use. */
    val jobManager: JobManager by lazy { JobManager(this) }

    fun attachBaseContextAndInstall(context: Context) {
        super.attachBaseContext(context)
        MultiDex.install(this)
    }

    /**
     * MultiDex must be installed here, before any class from a secondary dex file is loaded.
     */
    override fun attachBaseContext(base: Context) {
        attachBaseContextAndInstall(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // The static stores of the Java screens read through this context.
        PrefsManager.init(this)
        HttpUtils.init(this)
        ProUtil.setPreferences(PreferenceManager.getDefaultSharedPreferences(this))
        EventTracker.init(this)
        // community: the Facebook sign-in and the permission requests of the profile page
        FacebookLoginWrapper.init(this)
        Dexter.initialize(this)
        InstalledAppsProvider.init(this)

        // This is the same default preferences file already passed to ProUtil above.
        DefaultPreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // FlutterSharedPreferences is the file the Flutter shared_preferences plugin writes on
        // Android, so native code can read values saved from Dart.
        FlutterPreferenceStore.preferences = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE)
        ApplicationHolder.application = this
        AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(this)
    }
}
