/*
 * Tests PreferencesActivityV2Personal. The tests type into its boxes, work its date, time and
 * gender pickers through Robolectric's dialog shadows, and pause the activity through its
 * ActivityController; the stored values are read only after that pause. setUp starts PrefsManager,
 * stores logged-out credentials and a quit date of now, and clears Quitter's cache, so no test
 * reads figures left by another. The last test checks that a pause starts UpdateOnlineBackupJob
 * only after credentials are saved.
 */
package com.QuaraRio.dejaloYa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.dradaro.android.quitnow.usecase.community.task.UpdateOnlineBackupJob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The personal data page: what the user types and picks is what Preferences and Quitter return.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferencesPersonalTest {

    @Before
    public void setUp() {
        // Must come before the Preferences and Quitter calls below, which read and write through
        // PrefsManager.
        PrefsManager.init(RuntimeEnvironment.getApplication());
        // PrefsManager caches outlive a test's preferences: store what the tests read
        Preferences.saveCredentials(null, null);
        Preferences.setQuitDate(new java.util.Date());
        // Clears Quitter's stored values so they are computed again from this test's preferences.
        Quitter.clearCache();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(PreferencesActivityV2Personal activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void typedDataAndPickedQuitDateChangeTheQuitterNumbers() {
        ActivityController<PreferencesActivityV2Personal> controller = Robolectric.buildActivity(PreferencesActivityV2Personal.class).setup();
        PreferencesActivityV2Personal activity = controller.get();
        type(activity, R.id.dailyCigs, "20");
        type(activity, R.id.cigsBox, "10");
        type(activity, R.id.priceBox, "4.5");

        // Two days ago at 00:00 through the date and time pickers
        Calendar quit = new GregorianCalendar();
        // Calendar.add rolls across month and year ends, so on 1 March it gives 27 or 28 February.
        quit.add(Calendar.DAY_OF_MONTH, -2);
        activity.findViewById(R.id.quitDate).performClick();
        // Idles the looper so the dialog from the click exists before getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as Calendar gives it and the date picker takes it.
        datePicker.updateDate(quit.get(Calendar.YEAR), quit.get(Calendar.MONTH), quit.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.quitTime).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 0, minute 0: midnight of the picked day.
        timePicker.updateTime(0, 0);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The typed and picked values are read from Preferences only after this pause.
        controller.pause();

        assertEquals(20, Preferences.getCigarettesPerDay());
        assertEquals(10, Preferences.getCigarettesPerPack());
        assertEquals(4.5, Preferences.getPackPrice(), 0.001);
        // Fields are day, month, year, hour and minute, in that order.
        int[] fields = Preferences.getQuitDateFields();
        assertEquals(quit.get(Calendar.DAY_OF_MONTH), fields[0]);
        assertEquals(quit.get(Calendar.MONTH), fields[1]);
        assertEquals(quit.get(Calendar.YEAR), fields[2]);
        assertEquals(0, fields[3]);
        assertEquals(0, fields[4]);

        // Truncating to midnight matches the picked time, so days is the time elapsed since the
        // quit moment; at 18:00 that is 2.75 days, which gives 55 cigarettes at 20 a day.
        quit.set(Calendar.HOUR_OF_DAY, 0);
        quit.set(Calendar.MINUTE, 0);
        quit.set(Calendar.SECOND, 0);
        quit.set(Calendar.MILLISECOND, 0);
        double days = (System.currentTimeMillis() - quit.getTimeInMillis()) / 86400000.0;
        // Whole days are 2 whatever the time of day.
        assertEquals(2, Quitter.getDaysSinceLastCig());
        // The 0.1 tolerance covers the milliseconds between computing days and Quitter's own
        // reading of the clock.
        assertEquals(20 * days, Quitter.getNotSmokedCigs(), 0.1);
        // Saved money uses the whole number of cigarettes times pack price over pack size; 55.3
        // gives 55 × 4.5 / 10 = 24.75.
        assertEquals((int) Quitter.getNotSmokedCigs() * 4.5 / 10, Quitter.getSavedMoney(), 0.001);
        // The boxes are filled again from what was stored
        controller.resume();
        assertEquals("4.5", ((EditText) activity.findViewById(R.id.priceBox)).getText().toString());
    }

    @Test
    public void genderChoiceColoursTheChosenLabel() {
        PreferencesActivityV2Personal activity = Robolectric.setupActivity(PreferencesActivityV2Personal.class);
        // Clicks the "Female" label to choose that gender.
        activity.findViewById(R.id.genderFemale).performClick();

        assertEquals("Female", Preferences.getGender());
        // The chosen label takes the normal value colour and the other label the disabled colour.
        int chosen = ContextCompat.getColor(activity, R.color.preferences_subsection_value);
        int other = ContextCompat.getColor(activity, R.color.preferences_subsection_value_disabled);
        assertEquals(chosen, ((android.widget.TextView) activity.findViewById(R.id.genderFemale)).getCurrentTextColor());
        assertEquals(other, ((android.widget.TextView) activity.findViewById(R.id.genderMale)).getCurrentTextColor());
    }

    @Test
    public void savingSchedulesTheOnlineBackupOnlyWhenLoggedIn() {
        ActivityController<PreferencesActivityV2Personal> controller = Robolectric.buildActivity(PreferencesActivityV2Personal.class).setup();
        // The first pause happens while logged out, with null credentials from setUp, so no
        // service is recorded.
        controller.pause();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        Preferences.saveCredentials("someone", "hash");
        // After credentials are saved, a new resume and pause schedules the backup.
        controller.resume().pause();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateOnlineBackupJob.class.getName(), started.getComponent().getClassName());
        // The service intent is tagged "update-backup".
        assertTrue(started.getStringExtra("tag").equals("update-backup"));
    }
}
