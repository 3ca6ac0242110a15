/*
 * Tests PreferencesActivityV2Currency by clicking its checkbox and radio buttons and typing a
 * symbol. Each test checks both the stored Preferences values and the example amount the screen
 * shows, and one also checks CurrencyFormat.format. setUp must run first: it starts PrefsManager
 * and then resets the custom currency to off, an empty symbol and format "1", so each test opens
 * the screen from a known state.
 */
package com.QuaraRio.dejaloYa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.CurrencyFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.NumberFormat;

/**
 * The currency page: the custom symbol and its position are stored and used for amounts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferencesCurrencyTest {

    @Before
    public void setUp() {
        // PrefsManager is started with the application before any Preferences setter is called.
        PrefsManager.init(RuntimeEnvironment.getApplication());
        Preferences.setCurrencyEnabled(false);
        Preferences.setCurrencySymbol("");
        Preferences.setCurrencyFormat("1");
    }

    @Test
    public void customSymbolAndPositionFormatTheAmounts() {
        // While the custom currency is off, the symbol row is hidden.
        PreferencesActivityV2Currency activity = Robolectric.setupActivity(PreferencesActivityV2Currency.class);
        assertEquals(View.GONE, activity.findViewById(R.id.l_currencySymbol).getVisibility());

        ((CheckBox) activity.findViewById(R.id.currencyEnabled)).performClick();
        ((EditText) activity.findViewById(R.id.currencySymbol)).setText("Kr");
        ((RadioButton) activity.findViewById(R.id.currencyFormat4)).performClick();

        assertTrue(Preferences.isCurrencyEnabled());
        assertEquals("Kr", Preferences.getCurrencySymbol());
        assertEquals("4", Preferences.getCurrencyFormat());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l_currencySymbol).getVisibility());
        // Position 4 is number, space, symbol; the custom path keeps the number's own decimals
        assertEquals("42.95 Kr", ((TextView) activity.findViewById(R.id.example)).getText().toString());
        // 7.5 stays "7.5" rather than "7.50": the custom format adds no decimals to the number.
        assertEquals("7.5 Kr", CurrencyFormat.format(activity, 7.5));

        ((RadioButton) activity.findViewById(R.id.currencyFormat2)).performClick();
        // Format 2 puts the symbol directly before the number with no space.
        assertEquals("Kr42.95", ((TextView) activity.findViewById(R.id.example)).getText().toString());
    }

    @Test
    public void turningTheCustomCurrencyOffGoesBackToTheLocaleCurrency() {
        // Custom currency is already on when the screen opens, and format "1" from setUp checks
        // the first radio button.
        Preferences.setCurrencyEnabled(true);
        Preferences.setCurrencySymbol("Kr");
        PreferencesActivityV2Currency activity = Robolectric.setupActivity(PreferencesActivityV2Currency.class);
        assertTrue(((RadioButton) activity.findViewById(R.id.currencyFormat1)).isChecked());

        ((CheckBox) activity.findViewById(R.id.currencyEnabled)).performClick();

        assertFalse(Preferences.isCurrencyEnabled());
        // With the custom currency off, the example row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.l_example).getVisibility());
        // The expected text is built the way the screen builds it: the locale's currency format
        // with no fraction digits, so 42.95 rounds to 43, for example "$43" in a US locale.
        NumberFormat locale = NumberFormat.getCurrencyInstance();
        locale.setMaximumFractionDigits(0);
        assertEquals(locale.format(42.95), ((TextView) activity.findViewById(R.id.example)).getText().toString());
    }
}
