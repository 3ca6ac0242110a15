/*
 * Drives the main screen of a user without pro through repeated launches and a purchase. setUp
 * blocks pro features and stores three days of quit data. launch clears two static
 * once-per-process flags by reflection, then builds MainActivityV2. tearDown resets the
 * PlayStoreStandIn singleton, so approved purchases do not carry into the next test. The purchase
 * test carries each intent by hand from the banner to the boarding screen, on to the purchase
 * screen and back, as the system would.
 */
package com.dradaro.android.quitnow.usecase.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.android.vending.billing.PlayStoreStandIn;
import com.android.vending.billing.PlayStoreStandInPurchaseActivity;
import com.dradaro.android.quitnow.base.ads.fragment.quitnow.BannerGetProFragment;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.ProFeaturesBoardingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Date;

/**
 * The main screen of a free user: the pro banner, the pro offer on the 5th launch, and a purchase
 * made from the banner (through the boarding and the store stand-in) that removes the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenProTest {

    /**
     * Set in setUp; ProUtil reads and writes pro state against this context.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ProUtil is given the default shared preferences before any other call, and then the user
        // is made free.
        ProUtil.setPreferences(PreferenceManager.getDefaultSharedPreferences(app));
        ProUtil.setProFeaturesBlocked(app);
        Preferences.setCigarettesPerDay("20");
        Preferences.setCigarettesPerPack("20");
        Preferences.setPackPrice("5");
        // Three days of quit data, so the main screen has stats to show.
        Preferences.setQuitDate(new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L));
        Quitter.clearCache();
    }

    @After
    public void tearDown() {
        PlayStoreStandIn.get().reset();
    }

    /** A launch in a new process: the once-a-process start-up and launch count run again. */
    private static MainActivityV2 launch() throws Exception {
        // setupDone and executionAdded are static, so within one test JVM they would stay true
        // after the first launch; setting both back to false makes each call count as a new
        // launch.
        for (Object[] flag : new Object[][]{{BaseActivity.class, "setupDone"}, {PrefsManager.class, "executionAdded"}}) {
            Field field = ((Class<?>) flag[0]).getDeclaredField((String) flag[1]);
            field.setAccessible(true);
            field.set(null, false);
        }
        return Robolectric.buildActivity(MainActivityV2.class).setup().get();
    }

    @Test
    public void aFreeUserSeesTheProBannerAndTheProOfferOnTheFifthLaunch() throws Exception {
        MainActivityV2 activity = null;
        // Five launches: the offer must be absent on launches 1 to 4 and present on the fifth.
        for (int launch = 1; launch <= 5; launch++) {
            activity = launch();
            // Every launch of a free user must put the pro banner fragment in banner_fragment.
            Fragment banner = activity.getSupportFragmentManager().findFragmentById(R.id.banner_fragment);
            assertTrue(banner instanceof BannerGetProFragment);
            boolean offered = activity.getSupportFragmentManager().findFragmentByTag("GET_PRO_DIALOG_FRAGMENT") != null;
            // The failure message names the launch, for example "launch 3" if the offer came
            // early.
            assertEquals("launch " + launch, launch == 5, offered);
        }

        DialogFragment offer = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GET_PRO_DIALOG_FRAGMENT");
        // Accepting the offer must lead to the pro boarding screen.
        offer.getDialog().findViewById(R.id.popup_getpro_yes).performClick();
        assertEquals(ProFeaturesBoardingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPurchaseFromTheBannerMakesTheUserProAndTheBannerGoes() throws Exception {
        // Makes PlayStoreStandIn approve purchases for this test; tearDown undoes it.
        PlayStoreStandIn.get().approvePurchases(true);
        MainActivityV2 activity = launch();

        // The banner's own root (the tapped view) has the id of the screen's banner frame too.
        ((View) activity.findViewById(R.id.tv_banner_title).getParent()).performClick();
        // The click's work is posted to the main looper; 100 ms of looper time lets it start the
        // boarding activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent boardingIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProFeaturesBoardingActivity.class.getName(), boardingIntent.getComponent().getClassName());
        ProFeaturesBoardingActivity boarding = Robolectric.buildActivity(ProFeaturesBoardingActivity.class, boardingIntent).setup().get();

        boarding.findViewById(R.id.bt_buy).performClick();
        // Runs the posted purchase start so the IntentSender request gets recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // The boarding screen starts the purchase through an IntentSender for a result; the shadow
        // keeps the sender and the request code.
        ShadowActivity.IntentSenderRequest request = shadowOf(boarding).getLastIntentSenderRequest();
        // Unwraps the IntentSender's PendingIntent to the intent of the purchase screen it would
        // open.
        Intent storeScreen = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        // Only create() runs, and the result is read right after, so the purchase screen sets its
        // result while being created.
        Activity store = Robolectric.buildActivity(PlayStoreStandInPurchaseActivity.class, storeScreen).create().get();
        // onActivityResult is protected on Activity, so it is called by reflection to hand the
        // purchase screen's result back to boarding with the original request code.
        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        onActivityResult.invoke(boarding, request.requestCode, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ProUtil.isPro(app, true));
        // The main screen that was opened before the purchase must now hide its banner frame.
        assertEquals(View.GONE, activity.findViewById(R.id.banner_fragment).getVisibility());
        // A fresh launch after the purchase adds no banner fragment at all.
        assertNull(launch().getSupportFragmentManager().findFragmentById(R.id.banner_fragment));
    }
}
