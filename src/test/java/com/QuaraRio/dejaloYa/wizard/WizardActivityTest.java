/*
 * Drives WizardActivity by clicking its buttons and checks what PrefsManager stores afterwards. In
 * the full flow, the habit numbers are typed on one page and the quit date is picked in a dialog
 * on the next. Done on the last page then finishes the activity before the data is read back.
 * Opened with the extra activity=prefs, the wizard has two pages and hides some buttons, and back
 * closes it.
 */
package com.QuaraRio.dejaloYa.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The old wizard, as the old home screen opens it on a fresh install and the settings open its
 * short form.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {

    /** PrefsManager keeps the quit date of an earlier test in a static cache: this is a fresh install. */
    @Before
    public void forgetEarlierTestsQuitDate() throws Exception {
        // The field is static, so null is passed as the target. If the name stops matching
        // PrefsManager, getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field cache = PrefsManager.class.getDeclaredField("lastSmokedCigCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Test
    public void theFullWizardStoresTheHabitAndTheQuitDate() {
        assertTrue(PrefsManager.isPersonalDataEmpty());
        ActivityController<WizardActivity> controller = Robolectric.buildActivity(WizardActivity.class).setup();
        WizardActivity activity = controller.get();

        activity.findViewById(R.id.wizard1Next).performClick();
        // Idling runs what the click posted to the main looper before the page index is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.viewPager.getCurrentItem());
        ((EditText) activity.findViewById(R.id.dailyCigs)).setText("25");
        ((EditText) activity.findViewById(R.id.cigsBox)).setText("10");
        ((EditText) activity.findViewById(R.id.priceBox)).setText("4,50");
        activity.findViewById(R.id.wizard2Next).performClick();
        ShadowLooper.idleMainLooper();

        // The full wizard shows Next on the date page, not Done.
        assertEquals(View.GONE, activity.findViewById(R.id.wizard3Done).getVisibility());
        activity.findViewById(R.id.quitDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 1 is February, and 29 February exists because
        // 2024 is a leap year. The stored MONTH is checked below as the same zero-based 1.
        dialog.updateDate(2024, 1, 29);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.wizard3Next).performClick();
        ShadowLooper.idleMainLooper();
        // Index 3 is the fourth page, the one holding wizard4Done.
        assertEquals(3, activity.viewPager.getCurrentItem());

        activity.findViewById(R.id.wizard4Done).performClick();
        assertTrue(activity.isFinishing());
        // The controller goes through pause, stop and destroy before the stored values are read.
        controller.pause().stop().destroy();

        assertFalse(PrefsManager.isPersonalDataEmpty());
        assertEquals(25, PrefsManager.getCigDays());
        assertEquals(10, PrefsManager.getCigsByPack());
        assertEquals(4.5, PrefsManager.getPackPrice(), 0.0001);
        int[] quit = PrefsManager.getLastSmokedCig();
        assertEquals(29, quit[PrefsManager.DAY]);
        assertEquals(1, quit[PrefsManager.MONTH]);
        assertEquals(2024, quit[PrefsManager.YEAR]);
    }

    @Test
    public void theSettingsOpenTheShortWizardThatBackCloses() {
        Intent intent = new Intent().putExtra("activity", "prefs");
        WizardActivity activity = Robolectric.buildActivity(WizardActivity.class, intent).setup().get();

        // Two pages here, where the full wizard reaches index 3.
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.wizard2Back).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wizard3Next).getVisibility());
        // Back finishes the activity here.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
