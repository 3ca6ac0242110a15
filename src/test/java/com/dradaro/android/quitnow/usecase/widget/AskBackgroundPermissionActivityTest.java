/*
 * Checks that the background-permission screen, opened for widget id 7, sends the user to the
 * battery-optimisation exemption request for this package. Once PowerManager reports the
 * exemption, the screen must finish with RESULT_OK and return the same widget id. The grant is
 * simulated through the PowerManager shadow and must be picked up when the screen resumes.
 */
package com.dradaro.android.quitnow.usecase.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import com.QuaraRio.dejaloYa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AskBackgroundPermissionActivityTest {

    @Test
    public void asksForTheExemptionAndClosesOnceGranted() {
        Intent start = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        ActivityController<AskBackgroundPermissionActivity> controller =
                Robolectric.buildActivity(AskBackgroundPermissionActivity.class, start).setup();
        AskBackgroundPermissionActivity activity = controller.get();
        // The package is not yet exempt, so the screen stays open after setup.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.bt_give_permission).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, settings.getAction());
        // The request targets this app through a "package:" URI built from its own package name.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // Back from the settings screen with the exemption granted.
        shadowOf(activity.getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        // Pausing and resuming stands for coming back from settings; the screen must check the
        // exemption again on resume, because nothing else tells it.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Defaulting getIntExtra to 0 makes a missing extra fail against 7.
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }
}
