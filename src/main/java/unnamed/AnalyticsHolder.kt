package unnamed

import com.google.firebase.analytics.FirebaseAnalytics

/** The analytics instance, set by QuitNowApplication.onCreate. */
object AnalyticsHolder {
    lateinit var analytics: FirebaseAnalytics
}
