/*
 * Checks the pro boarding screen's five-page carousel and three outcomes of buying from it through
 * PlayStoreStandIn, whose purchase screen cancels by default, approves when told to, and reports a
 * configured price. setUp makes the user free in the default shared preferences, and tearDown
 * resets the PlayStoreStandIn singleton so that approvals and prices from one test do not reach
 * the next. buy reproduces the round trip a device makes through an IntentSender launched for a
 * result.
 */
package com.dradaro.android.quitnow.usecase.profeaturesboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.android.vending.billing.PlayStoreStandIn;
import com.android.vending.billing.PlayStoreStandInPurchaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The pro boarding screen: five pages, and the buy button leads through the store's billing
 * service (the stand-in) to its purchase screen, whose answer comes back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProFeaturesBoardingActivityTest {

    @Before
    public void setUp() {
        // Points ProUtil at the default shared preferences and then blocks pro features, so every
        // test starts as a free user.
        ProUtil.setPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        ProUtil.setProFeaturesBlocked(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PlayStoreStandIn.get().reset();
    }

    /** Taps buy, lets the store's purchase screen answer, and hands its answer back. */
    private static int buy(ProFeaturesBoardingActivity activity) {
        activity.findViewById(R.id.bt_buy).performClick();
        // Idling lets the queued billing work run until the screen launches the purchase
        // IntentSender that is read next.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // Unwraps the PendingIntent that Robolectric recorded to get the activity intent it
        // carries.
        Intent storeScreen = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        assertEquals(PlayStoreStandInPurchaseActivity.class.getName(), storeScreen.getComponent().getClassName());
        // Only create is run, so the purchase screen must decide and finish inside onCreate, as
        // the next assert requires.
        Activity store = Robolectric.buildActivity(PlayStoreStandInPurchaseActivity.class, storeScreen).create().get();
        assertTrue(store.isFinishing());
        // Robolectric does not pass results between activities on its own, so the store's result
        // is fed back under the request code the screen used; the code is returned so callers can
        // check it.
        activity.onActivityResult(request.requestCode, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(store).getResultCode();
    }

    @Test
    public void buyingFromTheBoardingIsCancelledByTheStoreAndTheUserStaysFree() {
        ProFeaturesBoardingActivity activity = Robolectric.buildActivity(ProFeaturesBoardingActivity.class).setup().get();
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.vp_carousel)).getAdapter().getCount());

        assertEquals(Activity.RESULT_CANCELED, buy(activity));

        // A cancelled purchase leaves the user free and the screen open, and shows no toast at
        // all.
        assertFalse(ProUtil.isPro(activity, true));
        assertFalse(activity.isFinishing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPurchaseTheStoreApprovesMakesTheUserProAndClosesTheBoarding() {
        // Approval is switched on before the screen is built, so its very first purchase succeeds.
        PlayStoreStandIn.get().approvePurchases(true);
        ProFeaturesBoardingActivity activity = Robolectric.buildActivity(ProFeaturesBoardingActivity.class).setup().get();

        assertEquals(Activity.RESULT_OK, buy(activity));

        assertTrue(ProUtil.isPro(activity, true));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.inapp_purchase_all_pro_features_thanks_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBuyButtonShowsThePriceTheStoreToldOnTheLastConnection() {
        PlayStoreStandIn.get().setPrice("unlock_all_pro_features", "3,95 €");
        ProFeaturesBoardingActivity activity = Robolectric.buildActivity(ProFeaturesBoardingActivity.class).setup().get();
        // The first screen's visit to the store is what records the price; the purchase result is
        // ignored here.
        buy(activity);

        ProFeaturesBoardingActivity again = Robolectric.buildActivity(ProFeaturesBoardingActivity.class).setup().get();
        // A second screen shows the saved price in its button without another purchase; "3,95 €"
        // becomes "Unlock everything for 3,95 €".
        assertEquals("Unlock everything for 3,95 €", ((android.widget.TextView) again.findViewById(R.id.bt_buy)).getText().toString());
    }
}
