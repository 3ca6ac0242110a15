/*
 * Screen that lets the user turn currency display on or off, type a currency symbol and pick one
 * of four formats, writing each change straight to Preferences. onCreate binds the views, fills
 * them from Preferences and then attaches listeners. Each listener writes through saveSettings or
 * Preferences.setCurrencyFormat, then redraws through refreshViews or the example text.
 * refreshViews reads from Preferences rather than from the widgets, so it must run after the save
 * to show the new state. onPause saves once more and onResume redraws, so the screen and the
 * stored values agree after leaving and returning.
 */
package com.QuaraRio.dejaloYa.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.util.CurrencyFormat;
import com.dradaro.android.quitnow.base.util.SimpleTextWatcher;

public class PreferencesActivityV2Currency extends BaseActivity {
    CheckBox enabledBox = null;
    EditText symbolBox = null;
    RadioButton format1Radio = null;
    RadioButton format2Radio = null;
    RadioButton format3Radio = null;
    RadioButton format4Radio = null;
    View enabledLayout;
    View positionLayout = null;
    View symbolLayout = null;
    View exampleLayout = null;
    TextView exampleText = null;


    /**
     * Copies the checkbox state and the trimmed symbol text into Preferences, so " $ " is stored
     * as "$". The format is not written here but by CurrencyFormatListener.
     */
    private void saveSettings() {
        Preferences.setCurrencyEnabled(enabledBox.isChecked());
        Preferences.setCurrencySymbol(symbolBox.getText().toString().trim());
    }


    /**
     * Shows the position, symbol and example rows only while Preferences says currency is enabled.
     * It also renders the sample amount 42.95 through CurrencyFormat, so the example follows the
     * current symbol and format.
     */
    private void refreshViews() {
        if (Preferences.isCurrencyEnabled()) {
            positionLayout.setVisibility(View.VISIBLE);
            symbolLayout.setVisibility(View.VISIBLE);
            exampleLayout.setVisibility(View.VISIBLE);
        } else {
            positionLayout.setVisibility(View.GONE);
            symbolLayout.setVisibility(View.GONE);
            exampleLayout.setVisibility(View.GONE);
        }
        exampleText.setText(CurrencyFormat.format(this, 42.95));
    }

    @Override
    protected int getTitleResId() {
        return R.string.preferences_currency;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_preferences_currency);

        exampleText = (TextView) findViewById(R.id.example);
        positionLayout = findViewById(R.id.l_symbolPosition);
        symbolLayout = findViewById(R.id.l_currencySymbol);
        exampleLayout = findViewById(R.id.l_example);

        enabledBox = (CheckBox) findViewById(R.id.currencyEnabled);
        // Filled before the checked-change listener below is attached, so loading the stored value
        // does not trigger a save.
        enabledBox.setChecked(Preferences.isCurrencyEnabled());
        enabledBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveSettings();
                refreshViews();
            }
        });

        symbolBox = (EditText) findViewById(R.id.currencySymbol);
        // Filled before the watcher is added, so the initial text is not saved back. The selection
        // then puts the cursor after the last character, e.g. at 1 for "$".
        symbolBox.setText(Preferences.getCurrencySymbol());
        symbolBox.setSelection(symbolBox.getText().length(), symbolBox.getText().length());
        symbolBox.addTextChangedListener(new SimpleTextWatcher() {
            // Runs on every keystroke and saves both settings. Only the example is refreshed,
            // because the symbol does not affect which rows are visible.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                saveSettings();
                exampleText.setText(CurrencyFormat.format(PreferencesActivityV2Currency.this, 42.95));
            }
        });

        format1Radio = (RadioButton) findViewById(R.id.currencyFormat1);
        format2Radio = (RadioButton) findViewById(R.id.currencyFormat2);
        format3Radio = (RadioButton) findViewById(R.id.currencyFormat3);
        format4Radio = (RadioButton) findViewById(R.id.currencyFormat4);
        // Listeners go on before the switch below. Checking the stored radio therefore calls
        // CurrencyFormatListener, which writes the same code back and runs refreshViews.
        format1Radio.setOnCheckedChangeListener(new CurrencyFormatListener("1"));
        format2Radio.setOnCheckedChangeListener(new CurrencyFormatListener("2"));
        format3Radio.setOnCheckedChangeListener(new CurrencyFormatListener("3"));
        format4Radio.setOnCheckedChangeListener(new CurrencyFormatListener("4"));
        // A stored format other than "1" to "4" matches no case and leaves all four radios
        // unchecked.
        switch (Preferences.getCurrencyFormat()) {
            case "1":
                format1Radio.setChecked(true);
                format2Radio.setChecked(false);
                format3Radio.setChecked(false);
                format4Radio.setChecked(false);
                break;
            case "2":
                format1Radio.setChecked(false);
                format2Radio.setChecked(true);
                format3Radio.setChecked(false);
                format4Radio.setChecked(false);
                break;
            case "3":
                format1Radio.setChecked(false);
                format2Radio.setChecked(false);
                format3Radio.setChecked(true);
                format4Radio.setChecked(false);
                break;
            case "4":
                format1Radio.setChecked(false);
                format2Radio.setChecked(false);
                format3Radio.setChecked(false);
                format4Radio.setChecked(true);
                break;
        }
        enabledLayout = findViewById(R.id.currencyEnabledLayout);
        enabledBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveSettings();
                refreshViews();
            }
        });
        // Keeps the soft keyboard hidden when the screen opens, even though symbolBox is editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Each radio gets its own instance, holding the format code that radio writes.
     */
    class CurrencyFormatListener implements CompoundButton.OnCheckedChangeListener {
        String format;

        CurrencyFormatListener(String format) {
            this.format = format;
        }

        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            // A radio that is being unchecked does nothing, so only the newly selected code is
            // stored.
            if (view.isChecked()) {
                Preferences.setCurrencyFormat(format);
                refreshViews();
            }
        }
    }

	@Override
	protected void onPause() {
		// Stores the latest checkbox state and symbol before the screen leaves the foreground.
		saveSettings();
		super.onPause();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies row visibility and the example from stored Preferences each time the screen
		// returns.
		refreshViews();
	}
}
