package com.QuaraRio.dejaloYa.activities

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.QuaraRio.dejaloYa.PrefsManager
import com.QuaraRio.dejaloYa.ProUtil
import com.QuaraRio.dejaloYa.R
import com.QuaraRio.dejaloYa.analytics.Analytics
import com.QuaraRio.dejaloYa.dialogfragment.GetProDialogFragment
import com.QuaraRio.dejaloYa.util.GetQuitNowProLauncher
import com.dradaro.android.quitnow.base.ads.task.UpdateFewladsConfigurationJob
import com.dradaro.android.quitnow.base.util.EventTracker
import com.dradaro.android.quitnow.base.util.ProFeaturesPresenter
import com.dradaro.android.quitnow.base.billing.ProFeaturesPurchasedEvent
import com.dradaro.android.quitnow.usecase.dialogfragment.CookiesPolicyDialogFragment
import com.dradaro.android.quitnow.usecase.dialogfragment.RateDialogFragment
import com.dradaro.android.quitnow.usecase.main.event.GetSettingsFromInternetEvent
import com.dradaro.android.quitnow.usecase.main.task.GetSettingsFromInternetIntentService
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * Base of the androidx screens, the counterpart of BaseActivityV2. Subclasses name their title,
 * toolbar colour and status bar colour through whichever hook they override; a hook left at 0 is
 * unset. The toolbar views (titlebar, tv_toolbar_title, bt_back) are optional in a layout.
 */
abstract class BaseActivity : AppCompatActivity() {

    @JvmField
    protected var tracker: EventTracker? = null

    @JvmField
    protected val analytics = Analytics()

    /** Counts what the user does on the pro screens (boarding, thank-you). */
    @JvmField
    protected val presenter = ProFeaturesPresenter()

    // Title hooks
    protected open val titleRes: Int get() = 0
    protected open fun titleResId(): Int = 0
    protected open fun titleStringRes(): Int = 0
    protected open fun getTitleResId(): Int = 0
    protected open fun getTitleResource(): Int = 0

    // Colour hooks: colour resource ids, the dark ones for dark mode
    protected open fun titleColor(): Int = 0
    protected open fun titleColorDark(): Int = 0
    protected open fun titleColorResId(): Int = 0
    protected open fun titleColorDarkResId(): Int = 0
    protected open fun getTitleColorRes(): Int = 0
    protected open fun getTitleDarkColorRes(): Int = 0
    protected open fun getToolbarColor(): Int = 0
    protected open fun getToolbarDarkColor(): Int = 0
    protected open fun getStatusBarColor(): Int = 0

    /** A layout set before the subclass's own onCreate code runs, when not 0. */
    protected open fun getLayoutId(): Int = 0

    private fun firstSet(vararg values: Int): Int = values.firstOrNull { it != 0 } ?: 0

    private fun sectionTitle(): Int =
        firstSet(titleRes, titleResId(), titleStringRes(), getTitleResId(), getTitleResource())

    private fun sectionColour(): Int =
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
            firstSet(titleColorDark(), titleColorDarkResId(), getTitleDarkColorRes(), getToolbarDarkColor(),
                titleColor(), titleColorResId(), getTitleColorRes(), getToolbarColor())
        else firstSet(titleColor(), titleColorResId(), getTitleColorRes(), getToolbarColor())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker = EventTracker()
        isPro = ProUtil.isPro(this)
        isTablet = resources.configuration.smallestScreenWidthDp >= 600
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }
        val statusBar = firstSet(getStatusBarColor(), sectionColour())
        if (statusBar != 0) {
            window.statusBarColor = ContextCompat.getColor(this, statusBar)
        }
    }

    override fun onStart() {
        super.onStart()
        setupToolbar()
    }

    /** Shows the section title and colour in the layout's toolbar, and makes back finish. */
    protected fun setupToolbar() {
        val title = findViewById<TextView?>(R.id.tv_toolbar_title)
        if (title != null && sectionTitle() != 0) {
            title.setText(sectionTitle())
        }
        val toolbar = findViewById<View?>(R.id.titlebar)
        if (toolbar != null && sectionColour() != 0) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, sectionColour()))
        }
        findViewById<View?>(R.id.bt_back)?.setOnClickListener { finish() }
    }

    protected fun setStatusBarColorRes(colorRes: Int) {
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }

    protected fun setNavigationBarColorRes(colorRes: Int) {
        window.navigationBarColor = ContextCompat.getColor(this, colorRes)
    }

    protected fun setNavBarColor(colorRes: Int) = setNavigationBarColorRes(colorRes)

    /** Opens the store page of the paid app, the purchase the pro features come with. */
    protected fun showPurchaseScreen() {
        GetQuitNowProLauncher.launchIntent(this, javaClass.simpleName)
    }

    /** The once-a-process start-up work of the launcher screen has run. */
    protected fun isSetupDone(): Boolean = setupDone

    /**
     * Counts this launch, as BaseActivityV2 does for the old screens, asks for the remote app
     * configuration, and offers pro or else the rating when they are due.
     */
    protected fun runSetup() {
        PrefsManager.addApplicationExecutionIfNeeded()
        GetSettingsFromInternetIntentService.launchService(this)
        setupDone = true
        if (!showBeProDialogIfNeeded()) {
            showRateTheAppDialogIfNeeded()
        }
        // The banner campaigns, fetched once a process as BaseActivityV2 does for the old screens.
        UpdateFewladsConfigurationJob.launch()
    }

    /**
     * Offers pro to a free user on the 5th launch and on every multiple of 18, as BaseActivityV2
     * does for the old screens. @return true if the dialog is shown
     */
    protected fun showBeProDialogIfNeeded(): Boolean {
        val applicationExecutions = PrefsManager.getApplicationExecutions()
        if (!ProUtil.isPro(this) && (applicationExecutions == 5 || applicationExecutions % 18 == 0)) {
            GetProDialogFragment.open(this)
            return true
        }
        return false
    }

    /**
     * Asks for a rating at most once a week, as BaseActivityV2 does for the old screens: the next
     * allowed time is pushed a week ahead before the dialog opens. @return true if the dialog is
     * shown
     */
    protected fun showRateTheAppDialogIfNeeded(): Boolean {
        if (System.currentTimeMillis() > PrefsManager.getNextRatingTime()) {
            PrefsManager.addRatingTimeExecution()
            PrefsManager.setNextRatingTimeInAWeek()
            RateDialogFragment.launch(this)
            return true
        }
        return false
    }

    /**
     * The remote app configuration asked for by runSetup: where it enables the cookies policy
     * dialog, the dialog shows until the user has accepted it.
     */
    open fun onEventMainThread(event: GetSettingsFromInternetEvent) {
        val configuration = event.quitNowAppConfiguration ?: return
        if (configuration.cookiesDialogEnabled) {
            PrefsManager.enableCookiesPolicyDialog()
            if (PrefsManager.shouldShowCookiesPolicyDialog()) {
                CookiesPolicyDialogFragment.launch(this)
            }
        }
    }

    open fun onEventMainThread(event: ProFeaturesPurchasedEvent) {
        isPro = true
    }

    companion object {
        @JvmField var isPro = false
        /** Written by the debug screen; the pro check stays ProUtil's. */
        @JvmField var proOverride = false
        @JvmField var isTablet = false
        @JvmField var edgeToEdgeEnabled = false
        private var setupDone = false

        @JvmStatic
        fun tintStatusBar(activity: Activity) {
            activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.section_main)
        }

        /**
         * The old screens' AdMob banner, the view with id adView in their layout: an ad for free
         * users, hidden for pro ones.
         */
        @JvmStatic
        fun gestionarAdMob(activity: Activity) {
            val adView = activity.findViewById<AdView?>(R.id.adView) ?: return
            if (ProUtil.isPro(activity)) {
                adView.visibility = View.GONE
            } else {
                adView.loadAd(AdRequest.Builder().build())
            }
        }

        /** After a rotation the banner is asked for again, at the new width. */
        @JvmStatic
        fun gestionarRotacioAdmob(activity: Activity) = gestionarAdMob(activity)
    }
}
