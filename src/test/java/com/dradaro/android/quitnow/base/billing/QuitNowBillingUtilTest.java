/*
 * Feeds QuitNowBillingUtil the store's answers and purchase results, then checks three effects.
 * These are the pro flag in ProUtil, the events received through EventBus, and the service started
 * when pro is lost. Each test starts free and registered on the default bus, and tearDown
 * unregisters it and resets the store's owned list.
 */
package com.dradaro.android.quitnow.base.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.QuaraRio.dejaloYa.ProUtil;
import com.android.vending.billing.PlayStoreStandIn;
import com.dradaro.android.quitnow.usecase.community.task.SyncNotProStatusIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * What the billing service's answers do to the pro flag: the purchase check on each connection
 * (restore, and the way back to free after too many lookups without the purchase) and the
 * purchase result.
 */
@RunWith(RobolectricTestRunner.class)
public class QuitNowBillingUtilTest {

    private Application app;
    /**
     * Events arrive here in posting order, through the onEvent methods that EventBus finds by name
     * and parameter type once register is called.
     */
    private final List<Object> events = new ArrayList<>();

    public void onEvent(ProFeaturesBlockedEvent event) {
        events.add(event);
    }

    public void onEvent(ProFeaturesPurchasedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ProUtil.setPreferences(PreferenceManager.getDefaultSharedPreferences(app));
        ProUtil.setProFeaturesBlocked(app);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        PlayStoreStandIn.get().reset();
    }

    /**
     * A new QuitNowBillingUtil is built for each connection, so the lookup count the first test
     * relies on must be kept outside the instance.
     */
    private void connect(int times) {
        for (int i = 0; i < times; i++) {
            new QuitNowBillingUtil().onServiceConnected(app, PlayStoreStandIn.get());
        }
    }

    @Test
    public void aProUserWhosePurchaseTheStoreNoLongerListsGoesBackToFreeAfterMoreThanTwentyLookups() {
        ProUtil.setProFeaturesUnlocked(app);
        // After these 21 misses, a listed purchase and a reset, another 21 misses still keep pro;
        // the 22nd miss in a row, below, turns it off.
        connect(21);
        PlayStoreStandIn.get().addOwned("unlock_all_pro_features");
        connect(1);                      // listed again: the count starts over
        PlayStoreStandIn.get().reset();
        connect(21);
        assertTrue(ProUtil.isPro(app, true));
        // No event is posted while pro stays on, not even at the lookup that found the purchase.
        assertTrue(events.isEmpty());

        connect(1);

        assertFalse(ProUtil.isPro(app, true));
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof ProFeaturesBlockedEvent);
        // Losing pro also starts SyncNotProStatusIntentService.
        assertEquals(SyncNotProStatusIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aPurchaseTheStoreListsIsRestoredForAFreeUser() {
        connect(1);
        // With nothing owned, a free user stays free.
        assertFalse(ProUtil.isPro(app, true));

        PlayStoreStandIn.get().addOwned("unlock_all_pro_features");
        connect(1);

        assertTrue(ProUtil.isPro(app, true));
        // A restore posts the same purchased event as a new purchase below.
        assertTrue(events.get(0) instanceof ProFeaturesPurchasedEvent);
    }

    @Test
    public void onlyAPaidResultOfThePurchaseRequestWithTheAppsPayloadUnlocksPro() {
        Intent otherPayload = new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"unlock_all_pro_features\",\"developerPayload\":\"41\"}");
        Intent appPayload = new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"unlock_all_pro_features\",\"developerPayload\":\"42\"}");
        QuitNowBillingUtil billing = new QuitNowBillingUtil();

        // None of these four unlocks: payload 41 on request 612, request 611, a cancelled result
        // and a null intent. Only request 612, RESULT_OK and payload 42 together unlock, as the
        // last call shows.
        billing.onActivityResult(app, 612, Activity.RESULT_OK, otherPayload);
        billing.onActivityResult(app, 611, Activity.RESULT_OK, appPayload);
        billing.onActivityResult(app, 612, Activity.RESULT_CANCELED, appPayload);
        billing.onActivityResult(app, 612, Activity.RESULT_OK, null);
        assertFalse(ProUtil.isPro(app, true));
        assertTrue(events.isEmpty());
        // None of the rejected results started a service.
        assertNull(shadowOf(app).getNextStartedService());

        billing.onActivityResult(app, 612, Activity.RESULT_OK, appPayload);
        assertTrue(ProUtil.isPro(app, true));
        assertTrue(events.get(0) instanceof ProFeaturesPurchasedEvent);
    }
}
