/*
 * Tests when the main screen's start-up offers the rating dialog. launch() builds MainActivityV2
 * after clearing two static once-per-process flags, so each call behaves like a fresh app start
 * while preferences persist between calls. The test checks the first start only schedules the
 * prompt, a past-due time shows it and reschedules, and rating now opens the store link and
 * disables the prompt for later starts.
 */
package com.dradaro.android.quitnow.usecase.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.DialogFragment;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;
import com.dradaro.android.quitnow.usecase.main.task.StatsTickerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** The rating prompt of the main screen's start-up: once due, at most once a week, never after. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /** A launch in a new process: the once-a-process start-up runs again. */
    private static MainActivityV2 launch() throws Exception {
        // The flags are static, so field.set takes null as its target; without resetting them,
        // later launches would skip the start-up that decides on the dialog.
        for (Object[] flag : new Object[][]{{BaseActivity.class, "setupDone"}, {PrefsManager.class, "executionAdded"}}) {
            Field field = ((Class<?>) flag[0]).getDeclaredField((String) flag[1]);
            field.setAccessible(true);
            field.set(null, false);
        }
        // setup() runs the activity through create, start and resume, where the start-up runs.
        return Robolectric.buildActivity(MainActivityV2.class).setup().get();
    }

    /**
     * Null when the dialog fragment was never added, or was removed after a choice.
     */
    private static DialogFragment rateDialog(MainActivityV2 activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RATE_DIALOG_FRAGMENT");
    }

    @Test
    public void ratingIsAskedWhenDueAndNeverAgainOnceRated() throws Exception {
        // Stores stats through StatsTickerTest.store, the last argument being three days in ms,
        // 3·24·3600·1000 = 259,200,000.
        StatsTickerTest.store("20", "20", "5", 3 * 24 * 3600 * 1000L);
        // The first launch only schedules the prompt a week ahead.
        assertNull(rateDialog(launch()));
        // Time from now to the scheduled prompt; the minute of slack in the next check covers time
        // spent since it was scheduled.
        long week = PrefsManager.getNextRatingTime() - System.currentTimeMillis();
        assertTrue(week > Duration.ofDays(7).minusMinutes(1).toMillis());

        // A week later it is due.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong(PrefsManager.PREF_NEXT_RATING_TIME, System.currentTimeMillis() - 1).commit();
        MainActivityV2 activity = launch();
        DialogFragment dialog = rateDialog(activity);
        assertTrue(dialog.getDialog().isShowing());
        // Showing the prompt counts one execution and pushes the next time into the future.
        assertEquals(1, PrefsManager.getRatingTimeExecutions());
        assertTrue(PrefsManager.getNextRatingTime() > System.currentTimeMillis());

        dialog.getDialog().findViewById(R.id.bt_rate_now).performClick();
        // Advances the main looper by 100 ms so delayed work posted by the click runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link ends with the app's package id.
        assertTrue(store.getDataString().endsWith("id=com.QuaraRio.dejaloYa"));
        assertNull(rateDialog(activity));
        assertFalse(Preferences.isRatingEnabled());
        // A fresh start-up no longer shows the prompt once rating is disabled.
        assertNull(rateDialog(launch()));
    }
}
