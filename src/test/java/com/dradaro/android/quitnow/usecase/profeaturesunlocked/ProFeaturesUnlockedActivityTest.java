/*
 * Drives the thank-you screen to check that the confetti starts after a short delay, and that the
 * rate button opens the app's market page, finishes the screen and turns rating off. A second
 * screen then shows the rate button invisible and closes from its close button; the two screens
 * share state only through Preferences.isRatingEnabled.
 */
package com.dradaro.android.quitnow.usecase.profeaturesunlocked;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * The thank-you screen after the purchase: confetti, and an offer to rate the app that leads to
 * the store once and is not shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class ProFeaturesUnlockedActivityTest {

    @Test
    public void confettiFallsAndRatingOpensTheStoreOnce() {
        ProFeaturesUnlockedActivity activity = Robolectric.buildActivity(ProFeaturesUnlockedActivity.class).setup().get();
        KonfettiView konfetti = activity.findViewById(R.id.viewKonfetti);
        // The confetti is not running right after setup and must start within 200 ms of
        // main-looper time.
        assertFalse(konfetti.isActive());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(konfetti.isActive());

        activity.findViewById(R.id.bt_rate).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store link is the market URI for the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(activity.isFinishing());
        assertFalse(Preferences.isRatingEnabled());

        ProFeaturesUnlockedActivity again = Robolectric.buildActivity(ProFeaturesUnlockedActivity.class).setup().get();
        // INVISIBLE rather than GONE, so the button still takes up its space in the layout.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.bt_rate).getVisibility());
        again.findViewById(R.id.bt_close).performClick();
        assertTrue(again.isFinishing());
    }
}
