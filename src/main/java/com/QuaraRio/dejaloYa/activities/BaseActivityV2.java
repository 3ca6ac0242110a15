/*
 * Shared base for the app's screens. onCreate registers the activity on the default EventBus,
 * counts an execution, caches the pro flag, starts one-shot background work (pro-status sync,
 * OpenUDID, delayed ad-configuration and installed-apps loading) and binds the Play in-app billing
 * service. onStart fills the toolbar from the subclass hooks getSectionColour and getSectionTitle,
 * showing the logo icon on MainActivityV2 and the section title elsewhere. onDestroy undoes the
 * billing binding and the EventBus registration. Subclasses call the protected helpers for
 * interstitials, the pro and rating dialogs and the purchase flow, which waits for the billing
 * connection when it is not up yet.
 */
package com.QuaraRio.dejaloYa.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.dialogfragment.GetProDialogFragment;
import com.android.vending.billing.IInAppBillingService;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.ads.task.UpdateFewladsConfigurationJob;
import com.dradaro.android.quitnow.base.billing.ProFeaturesPurchasedEvent;
import com.dradaro.android.quitnow.base.billing.QuitNowBillingUtil;
import com.dradaro.android.quitnow.base.customview.IconView;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;
import com.dradaro.android.quitnow.base.share.InstalledAppsProvider;
import com.dradaro.android.quitnow.base.task.GetShareAppsIntentService;
import com.dradaro.android.quitnow.base.util.EventTracker;
import com.dradaro.android.quitnow.usecase.achievements.AchievementsActivity;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;
import com.dradaro.android.quitnow.usecase.community.task.SyncProStatusIntentService;
import com.dradaro.android.quitnow.usecase.dialogfragment.RateDialogFragment;
import com.dradaro.android.quitnow.usecase.health.HealthActivity;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.UUID;

import de.greenrobot.event.EventBus;

import org.openudid.OpenUDID_manager;

public abstract class BaseActivityV2 extends FragmentActivity {

    public static final int FEWLADS_CONFIGURATION_LOADER_DELAY = 2000;
    /**
     * Static, so the delayed ad-configuration job is scheduled at most once per process, however
     * many activities are created.
     */
    private static boolean fewladsConfigurationHasBeenLaunched = false;
    public static final int INSTALLED_APPS_TASK_START_DELAY = 2000;
    private static final int QN_ICON_FREE = 32;
    private static final int QN_ICON_PRO = 33;

    protected EventTracker tracker;
    /**
     * Per-instance id taken from the upper 64 bits of a random UUID.
     */
    protected long uuid = UUID.randomUUID().getMostSignificantBits();
    /**
     * True between onResume and onPause; it starts true, so the screen counts as focused before
     * the first resume.
     */
    protected boolean isScreenFocused = true;
    /**
     * Static and shared by every screen: each onCreate sets it from ProUtil, and a
     * ProFeaturesPurchasedEvent sets it to true, so a purchase made in one screen is seen by the
     * others.
     */
    protected static boolean isPro = false;
    private TextView toolbarTitleTV;
    private IconView quitnowLogoIconView;
    private TextView backArrowTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tracker = new EventTracker();
        // Pairs with the unregister in onDestroy; this registration is what lets onEventMainThread
        // receive purchase events.
        EventBus.getDefault().register(this);
        PrefsManager.addApplicationExecutionIfNeeded();

        // Must come before syncProUserWithServer, which reads this cached flag.
        isPro = ProUtil.isPro(this);
        syncProUserWithServer();

        updateStatusBarColor();
        updateTaskListDescription();
        startOpenUDID();
        startFewladsConfigurationLoader();
        // Binding is asynchronous; inAppBillingService stays null until onServiceConnected runs.
        startInAppBillingService();

        startInstalledAppsProvider();
    }

    private void syncProUserWithServer() { //When the pro nick hasn't been sent to the server yet => force a sync:
        // A sync is launched only for a logged-in pro user whose nick has not yet been sent to the
        // server; in every other case nothing is sent.
        if (PrefsManager.isLoggedIn() && isPro && !PrefsManager.isProNickSentToTheServer()) {
            SyncProStatusIntentService.launchService(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Views are looked up here rather than in onCreate because subclasses call setContentView
        // after super.onCreate returns.
        findViewsIfNecessary();

        // The main screen shows the logo icon, in its pro or free variant, in place of a text
        // title.
        if (((Activity) this) instanceof MainActivityV2) {
            if (ProUtil.isPro(this)) {
                quitnowLogoIconView.setIcon(QN_ICON_PRO);
            } else {
                quitnowLogoIconView.setIcon(QN_ICON_FREE);
            }
            quitnowLogoIconView.setVisibility(View.VISIBLE);
            toolbarTitleTV.setVisibility(View.GONE);
        } else if (toolbarTitleTV != null) {

            // A title resource of 0 leaves the title view as the layout defines it; the default
            // hook returns the app name.
            if (getSectionTitle() != 0) {
                toolbarTitleTV.setTextColor(getResources().getColor(android.R.color.white));
                toolbarTitleTV.setText(getString(getSectionTitle()));
                toolbarTitleTV.setVisibility(View.VISIBLE);
            }

            quitnowLogoIconView.setVisibility(View.GONE);
        }

        updateTooltipBackButton();
        paintToolBar();
    }

    private void findViewsIfNecessary() {
        // Each lookup runs only while its field is still null, so a layout without that view is
        // searched again on every call.
        if (toolbarTitleTV == null) {
            toolbarTitleTV = (TextView) findViewById(R.id.tv_toolbar_title);
        }

        if (quitnowLogoIconView == null) {
            quitnowLogoIconView = (IconView) findViewById(R.id.iv_toolbar_title);
        }

        if (backArrowTV == null) {
            backArrowTV = (TextView) findViewById(R.id.bt_back);
        }
    }

    private void paintToolBar() {
        // getSectionColour returns a colour resource id, which is resolved here to a colour value.
        int sectionColor = getResources().getColor(getSectionColour());

        View toolbar = findViewById(R.id.titlebar);
        // Layouts without a titlebar view are left unpainted.
        if (toolbar != null) {
            toolbar.setBackgroundColor(sectionColor);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        isScreenFocused = true;
    }

    @Override
    protected void onPause() {
        isScreenFocused = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unbinds the connection made in onCreate before the EventBus registration is dropped.
        if (inAppBillingServiceConnection != null) {
            unbindService(inAppBillingServiceConnection);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private IInAppBillingService inAppBillingService;
    private ServiceConnection inAppBillingServiceConnection;
    private void startInstalledAppsProvider() {
        // The share-app lists are static on InstalledAppsProvider. The service starts only when
        // either list is still null, and it runs 2000 ms after this activity is created.
        if (InstalledAppsProvider.allTextApps == null || InstalledAppsProvider.allTextAndImagesApps == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startService(new Intent(BaseActivityV2.this, GetShareAppsIntentService.class));
                }
            }, INSTALLED_APPS_TASK_START_DELAY);
        }
    }

    private void startFewladsConfigurationLoader() {
        // The flag is set before the post, so later activities skip scheduling even while the
        // first job is still waiting to run.
        if (!fewladsConfigurationHasBeenLaunched) {
            fewladsConfigurationHasBeenLaunched = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UpdateFewladsConfigurationJob.launch();
                }
            }, FEWLADS_CONFIGURATION_LOADER_DELAY);
        }
    }

    private void startOpenUDID() {
        // Failures are reported to Crashlytics and do not interrupt activity creation.
        try {
            OpenUDID_manager.sync(BaseActivityV2.this);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void startInAppBillingService() {
        inAppBillingServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared so that showInappPurchaseDialog goes back to deferring the popup until
                // the next connection.
                inAppBillingService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                inAppBillingService = IInAppBillingService.Stub.asInterface(service);
                QuitNowBillingUtil billingUtil = new QuitNowBillingUtil();
                billingUtil.onServiceConnected(BaseActivityV2.this, inAppBillingService);

                // A purchase request made before the connection existed is replayed once here. The
                // flag is reset first, so a later reconnect does not show the popup again.
                if (showBillingPopupWhenConncted == true) {
                    showBillingPopupWhenConncted = false;
                    showInappPurchaseDialog();
                }
            }
        };

        // The explicit package targets the Play Store billing service; Android 5.0 and later
        // reject implicit intents passed to bindService.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, inAppBillingServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void updateStatusBarColor() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);

        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);

        // On Lollipop and later the status bar takes the section colour and the navigation bar is
        // black; older versions tint both bars black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tintManager.setStatusBarTintColor(getResources().getColor(getSectionColour()));
            tintManager.setNavigationBarTintColor(getResources().getColor(android.R.color.black));
        } else {
            tintManager.setTintColor(getResources().getColor(android.R.color.black));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void updateTaskListDescription() {
        try {
            // TaskDescription exists only from Lollipop, so older devices skip this block; any
            // exception is logged and creation continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String title = getString(R.string.app_name);
                Bitmap icon = BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.ic_launcher_without_background);
                int color = getResources().getColor(getSectionColour());
                ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(title, icon, color);
                setTaskDescription(taskDescription);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Set by showInappPurchaseDialog while billing is not connected, and consumed in
     * onServiceConnected.
     */
    private boolean showBillingPopupWhenConncted = false;

    protected void showAdMobInterstitial() {
        try {
            // Interstitials are shown only to non-pro users once getDaysSinceFirstExecution
            // exceeds 1.
            if (isPro == false && PrefsManager.getDaysSinceFirstExecution() > 1) {
                final InterstitialAd interstitial = new InterstitialAd(BaseActivityV2.this);
                // The ad unit id depends on the calling screen: achievements, community or health.
                if (((Activity) this) instanceof AchievementsActivity) {
                    interstitial.setAdUnitId(getString(R.string.admob_interstitial_achievements));
                } else if (((Activity) this) instanceof CommunityActivityV2) {
                    interstitial.setAdUnitId(getString(R.string.admob_interstitial_chat));
                } else if (((Activity) this) instanceof HealthActivity) {
                    interstitial.setAdUnitId(getString(R.string.admob_interstitial_health_improvements));
                }
                // Devices on this list receive test ads rather than live ones.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("1B7D0512CD2FDCA6E719C4B9576E9971")
                        .addTestDevice("49516341F1519A71BB746123BAF45A5C")
                        .addTestDevice("D22DCC4DBC4123ACDFCAC72F77D902C7")
                        .build();

                interstitial.loadAd(adRequest);

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The ad is shown as soon as it finishes loading, so no further call is
                        // needed to display it.
                        interstitial.show();
                    }
                });
            }
        } catch (Exception e) {
            // Any ad failure is logged and not rethrown.
            Crashlytics.logException(e);
        }
    }

    /**
     * Shows the toolbar's back arrow; a tap closes the screen.
     */
    protected void setUpBackArrow() {
        // This can run before onStart, so the view lookup is repeated here.
        findViewsIfNecessary();
        if (backArrowTV != null) {
            backArrowTV.setVisibility(View.VISIBLE);
            backArrowTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void updateTooltipBackButton() {
        findViewsIfNecessary();

        // The main screen hides the back arrow. Other screens wire the ripple container so a tap
        // closes the screen.
        if (((Activity) this) instanceof MainActivityV2) {
            backArrowTV.setVisibility(View.GONE);
        } else {
            View v = findViewById(R.id.rippleBackButton);
            if (v != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finish runs through RippleDelayedRunner.runDelayed instead of being
                        // called immediately.
                        RippleDelayedRunner.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Subclass hook: the colour resource used for the toolbar, the status bar and the recent-apps
     * entry.
     */
    protected int getSectionColour() {
        return R.color.section_main;
    }

    /**
     * Subclass hook: the title string resource; returning 0 keeps the layout's own title.
     */
    protected int getSectionTitle() {
        return R.string.app_name;
    }

    /**
     * @return true if the dialog is shown
     */
    protected boolean showBeProDialogIfNeeded() {
        boolean showedTuQuitNowDialog = false;
        int applicationExecutions = PrefsManager.getApplicationExecutions();
        if (!ProUtil.isPro(this)) {
            // For non-pro users the dialog is shown on execution 5 and on every multiple of 18, so
            // 36 shows it and 35 does not. A count of 0 also passes the modulo test.
            if (applicationExecutions == 5 || applicationExecutions % 18 == 0) {
                GetProDialogFragment.open(this);
                showedTuQuitNowDialog = true;
            }
        }
        return showedTuQuitNowDialog;
    }

    protected boolean showRateTheAppDialogIfNeeded() {
        boolean showedRateTheAppDialog = false;
        // Once the stored next-rating time has passed, the next one is pushed a week ahead before
        // the dialog launches, so the dialog appears at most once a week.
        if (System.currentTimeMillis() > PrefsManager.getNextRatingTime()) {
            PrefsManager.addRatingTimeExecution();
            PrefsManager.setNextRatingTimeInAWeek();
            RateDialogFragment.launch(this);
            showedRateTheAppDialog = true;
        }
        return showedRateTheAppDialog;
    }

    public void showInappPurchaseDialog() {
        // Without a connection the request is stored and replayed by onServiceConnected.
        if (inAppBillingService != null) {
            QuitNowBillingUtil billingUtil = new QuitNowBillingUtil();
            billingUtil.showInappPurchaseDialog(this, inAppBillingService);
        } else {
            showBillingPopupWhenConncted = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is handed to QuitNowBillingUtil.
        QuitNowBillingUtil billingUtil = new QuitNowBillingUtil();
        billingUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * EventBus calls this on the main thread after a purchase. It only updates the shared static
     * flag; the toolbar logo is set again on the next onStart.
     */
    public void onEventMainThread(final ProFeaturesPurchasedEvent event) {
        isPro = true;
    }

    protected Animation getFadeInAnimation() {
        return AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
    }

    protected Animation getFadeOutAnimation() {
        return AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
    }

}
