/*
 * A debug screen whose buttons fire each notification type once, switch the static pro override on
 * or off, launch the ad mediation test suite, start a billing connection handled by
 * DebugBillingStateListener, and open StichtingStopBewustActivity. Each button is found through
 * findCachedView, a lazily built map from view id to View. The activity is also the billing
 * client's purchase listener, whose callback does nothing.
 */
package com.dradaro.android.quitnow.base.adminscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.ViewIds;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.notifications.achievements.AchievementNotifier;
import com.QuaraRio.dejaloYa.util.notification.HealthNotifier;
import com.QuaraRio.dejaloYa.notification.chat.NotificationSender;
import com.QuaraRio.dejaloYa.notification.notifiers.ReminderNotifier;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.manager.AchievementManager;
import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;
import com.dradaro.android.quitnow.usecase.health.repository.HealthImprovementRepository;
import com.dradaro.android.quitnow.usecase.preferences.StichtingStopBewustActivity;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

import java.util.HashMap;
import java.util.List;

public final class DebugActivity extends BaseActivity implements PurchasesUpdatedListener {
    /**
     * Raw map from Integer view id to View; it stays null until the first findCachedView call.
     */
    private HashMap viewCache;

    /**
     * Writes the static BaseActivity.proOverride, a value shared by every activity; the two pro
     * click listeners call this.
     */
    public static final void setProOverride(boolean enabled) {
        BaseActivity.proOverride = enabled;
    }

    /**
     * A view is looked up once and then served from the map; if findViewById returns null, the
     * null is stored but never served, so the next call looks it up again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be set before the lookups below, since findViewById finds nothing
        // until it is.
        setContentView(  R.layout.act_debug);
        ((Button) findCachedView(ViewIds.bt_admin_launch_all_notifications)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Sample chat notification with the single name "Sam", a long text to test
                // wrapping, and null for the last argument.
                new NotificationSender().showChatNotification(DebugActivity.this, CollectionsKt.arrayListOf("Sam"),
                        "@Sam hello! This is a very long message. It should be readable in the notification.", null);
                // Uses the first achievement from AchievementManager and the first improvement
                // from HealthImprovementRepository as sample content.
                new AchievementNotifier().showAchievementNotification(DebugActivity.this,
                        (Achievement) AchievementManager.getAchievements().get(0));
                new AchievementNotifier().showSummaryNotification(DebugActivity.this);
                new HealthNotifier().showHealthNotification(DebugActivity.this,
                        (HealthImprovement) HealthImprovementRepository.getImprovements().get(0));
                // All three reminder variants are sent one after another, so each appears on a
                // single tap.
                new ReminderNotifier().showReminder(DebugActivity.this);
                new ReminderNotifier().showFollowUpReminder(DebugActivity.this);
                new ReminderNotifier().showFinalReminder(DebugActivity.this);
            }
        });
        ((Button) findCachedView(ViewIds.bt_admin_start_being_pro)).setOnClickListener(StartBeingProClickListener.INSTANCE);
        ((Button) findCachedView(ViewIds.bt_admin_stop_being_pro)).setOnClickListener(StopBeingProClickListener.INSTANCE);
        ((Button) findCachedView(ViewIds.bt_check_ads_integrations)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MediationTestSuite.launch(DebugActivity.this);
            }
        });
        ((Button) findCachedView(ViewIds.bt_consume_debug_inapp_purchase)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // holds the client for the connection listener
                Ref.ObjectRef<BillingClient> billingClientRef = new Ref.ObjectRef<>();
                // Each tap builds a new client with this activity as its purchase listener and
                // pending purchases enabled.
                BillingClient.Builder builder = BillingClient.newBuilder(DebugActivity.this);
                builder.setListener(DebugActivity.this);
                builder.enablePendingPurchases();
                BillingClient billingClient = builder.build();
                // The ref is filled before startConnection, so the client is already in it when
                // the connection listener is called back.
                billingClientRef.element = billingClient;
                billingClient.startConnection(new DebugBillingStateListener(DebugActivity.this, billingClientRef));
            }
        });
        ((Button) findCachedView(ViewIds.bt_stichtingstopbewust)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DebugActivity.this.startActivity(new Intent(DebugActivity.this, StichtingStopBewustActivity.class));
            }
        });
    }

    /** The debug screen buys nothing: its client only consumes what is owned. */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
