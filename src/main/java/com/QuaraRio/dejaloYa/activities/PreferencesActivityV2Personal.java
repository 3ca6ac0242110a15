/*
 * Screen for editing the user's smoking profile: cigarettes per day, cigarettes per pack, pack
 * price, quit date and time, and gender. saveFields stores the three text boxes on pause, on back,
 * and before any picker or gender tap. The date picker, time picker and gender labels write their
 * own values to Preferences immediately. refreshFields rewrites the boxes and date texts from
 * Preferences, which is why unsaved text has to be stored before a picker result arrives. The
 * year, month, dayOfMonth, hourOfDay and minute fields hold the quit moment used to build the
 * pickers.
 */
package com.QuaraRio.dejaloYa.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.QuaraRio.dejaloYa.AmountFormatter;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.analytics.Analytics;
import com.dradaro.android.quitnow.base.customview.MainThreadRunner;
import com.dradaro.android.quitnow.base.util.DatePickerContext;
import com.dradaro.android.quitnow.base.util.PagerTracker;
import com.dradaro.android.quitnow.usecase.community.task.UpdateOnlineBackupJob;
import com.dradaro.android.quitnow.usecase.widget.QuitNowWidgetUpdater;

import java.text.DateFormat;

public class PreferencesActivityV2Personal extends BaseActivity {
    private EditText dailyCigsBox;
    private EditText cigsBox;
    private EditText priceBox;
	private TextView quitDateView;
	private TextView quitTimeView;
	private TextView maleLabel;
	private TextView femaleLabel;
	private int year;
	private int month;
	private int dayOfMonth;
	private int hourOfDay;
	private int minute;
	DatePickerDialog datePicker;
	TimePickerDialog timePicker;
	/**
	 * Becomes true after the first refreshFields, so the cursor is placed only on that first pass.
	 */
	private boolean initialized = false;


	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		// Keeps the chosen date and calls beforeQuitDateChange before setQuitDate replaces it,
		// then redraws. The dialog reports month zero-based, so 0 is January.
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			PreferencesActivityV2Personal.this.year = year;
			PreferencesActivityV2Personal.this.month = month;
			PreferencesActivityV2Personal.this.dayOfMonth = dayOfMonth;
			Preferences.beforeQuitDateChange();
			Preferences.setQuitDate(PreferencesActivityV2Personal.this.year, PreferencesActivityV2Personal.this.month, PreferencesActivityV2Personal.this.dayOfMonth);
			refreshFields();
		}
	};

	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			PreferencesActivityV2Personal.this.hourOfDay = hourOfDay;
			PreferencesActivityV2Personal.this.minute = minute;
			Preferences.beforeQuitDateChange();
			Preferences.setQuitTime(PreferencesActivityV2Personal.this.hourOfDay, PreferencesActivityV2Personal.this.minute);
			refreshFields();
		}
	};

    @Override
    protected int getTitleResId() {
        return R.string.preferences_v2_personal_information;
    }

    @Override
    public void onBackPressed() {
		saveFields();
		Analytics.updateUserProfile(this);
		new QuitNowWidgetUpdater(this).update();
    	super.onBackPressed();
    }

	private void refreshFields() {

    	dailyCigsBox.setText(String.valueOf(Preferences.getDailyCigarettes()));
    	cigsBox.setText(String.valueOf(Preferences.getCigarettesPerPack()));
		priceBox.setText(AmountFormatter.format(Preferences.getPackPrice()));

		// Date and time both come from this one timestamp. They are formatted with the locale's
		// default date style and its SHORT time style.
		long quitTimeStamp = Preferences.getQuitTimestamp();
		
		quitDateView.setText(DateFormat.getDateInstance().format(quitTimeStamp));
		quitTimeView.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(quitTimeStamp));
		
		if (!initialized) {
	    	// Puts the cursor at the end of the daily count, e.g. at position 2 for "20".
	    	dailyCigsBox.setSelection(dailyCigsBox.getText().toString().length());
		}

		initialized = true;
	}
    
    private void saveFields() {
		// Any exception from the daily count is caught and ignored, so pack size and price are
		// still saved.
		try {
			Preferences.setDailyCigarettes(dailyCigsBox.getText().toString());
		} catch (Exception e) {
		}
		
    	Preferences.setCigarettesPerPack(cigsBox.getText().toString());
    	Preferences.setPackPrice(priceBox.getText().toString());
    
    	// Update cloud backup
		UpdateOnlineBackupJob.schedule(this);

    	// Reset cached values for Quitter
    	Quitter.clearCache();
    }
    
    private void updateGenderColors() {
		int pinkColor = ContextCompat.getColor(this, R.color.preferences_subsection_value);
		int disabledColor = ContextCompat.getColor(this, R.color.preferences_subsection_value_disabled);
		
		String gender = Preferences.getGender();
			
		// With no stored gender both labels are greyed. A value other than "Male" or "Female"
		// leaves both colors as they were.
		if (gender == null) {
			maleLabel.setTextColor(disabledColor);
			femaleLabel.setTextColor(disabledColor);
		} else if (gender.equals("Male")) {
			maleLabel.setTextColor(pinkColor);
			femaleLabel.setTextColor(disabledColor);
		} else if (gender.equals("Female")) {
			maleLabel.setTextColor(disabledColor);
			femaleLabel.setTextColor(pinkColor);
		}
	}
	
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_preferences_personal);
        
        dailyCigsBox = (EditText)findViewById(R.id.dailyCigs);
        cigsBox = (EditText)findViewById(R.id.cigsBox);
        priceBox = (EditText)findViewById(R.id.priceBox);
        quitDateView = (TextView)findViewById(R.id.quitDate);
        quitTimeView = (TextView)findViewById(R.id.quitTime);
        maleLabel = (TextView)findViewById(R.id.genderMale);
        femaleLabel = (TextView)findViewById(R.id.genderFemale);

		// Array order is day, month, year, hour, minute, so indices 2, 1 and 0 feed year, month
		// and dayOfMonth. DatePickerDialog expects the month zero-based.
		int[] quitDateArr = Preferences.getQuitDateFields();
		year = quitDateArr[2];
		month = quitDateArr[1];
		dayOfMonth = quitDateArr[0];
		hourOfDay = quitDateArr[3];
		minute = quitDateArr[4];
		
		// Both dialogs are built once from the stored moment. The final true asks TimePickerDialog
		// for a 24-hour view.
		datePicker = new DatePickerDialog(DatePickerContext.wrap(this), dateSetListener, year, month, dayOfMonth);
		timePicker = new TimePickerDialog(this, timeSetListener, hourOfDay, minute, true);
        
        quitDateView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Saves typed text first, because the picker callback ends in refreshFields, which
				// would overwrite unsaved edits with stored values.
				saveFields();
				MainThreadRunner.post(new ShowDatePickerTask(PreferencesActivityV2Personal.this));
			}
		});
        
        quitTimeView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveFields();
				MainThreadRunner.post(new ShowTimePickerTask(PreferencesActivityV2Personal.this));
			}
		});
        
        maleLabel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Gender is stored at once. saveFields then also stores the text boxes, schedules
				// the backup and clears the Quitter cache, as for any other change.
				Preferences.setGender("Male");
				saveFields();
				updateGenderColors();
			}
		});
        
        femaleLabel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Preferences.setGender("Female");
				saveFields();
				updateGenderColors();
			}
		});
        
        updateGenderColors();
        PagerTracker.track(this);

        // Focus starts in the daily count box, where refreshFields places the cursor on the first
        // load.
        dailyCigsBox.requestFocus();
    }

	@Override
	protected void onPause() {
		// Text fields are saved on every pause, just as on back.
		saveFields();
		super.onPause();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// onCreate never calls refreshFields, so this call also fills the boxes for the first time
		// after creation.
		refreshFields();
	}
}
