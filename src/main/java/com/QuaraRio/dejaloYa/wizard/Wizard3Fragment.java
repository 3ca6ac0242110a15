package com.QuaraRio.dejaloYa.wizard;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;

import java.text.DateFormat;

/**
 * Page for the date and time of the last cigarette. In the small wizard it is the last page, so
 * Done replaces Next.
 */
public class Wizard3Fragment extends Fragment {

	private View butNext;
	private View butBack;
	private EditText quitDate;
	private EditText quitTime;
	private TextView butDone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wizard_3, container, false);

		// final variable to be accessed by the anonymous inner class. It gets
		// the viewPager for the button listeners
		final ViewPager vp = ((WizardActivity) getActivity()).viewPager;

		butNext = view.findViewById(R.id.wizard3Next);
		butBack = view.findViewById(R.id.wizard3Back);
		quitDate = (EditText) view.findViewById(R.id.quitDate);
		quitTime = (EditText) view.findViewById(R.id.quitTime);
		butDone = (TextView) view.findViewById(R.id.wizard3Done);

		// Keep the keyboard HIDDEN if the fragment loses the focus.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// set them NOT FOCUSABLE so they can't get editable.
		// Whether not, when the keyboard is open, it appears when it shouldn't
		// time and date can't be edited via the keyboard but we can get the focus
		// to show the keyboard which is annoying :S
		quitDate.setFocusable(false);
		quitTime.setFocusable(false);

		// Must run after the EditTexts are found, because it also installs their click listeners.
		updateFields();

		// if the wizard was started from the preferences then there is no next
		// button, but a done button
		butNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					vp.setCurrentItem(vp.getCurrentItem() + 1, true);		
			}
		});
		
		butBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vp.setCurrentItem(vp.getCurrentItem() - 1, true);
			}
		});
		butDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		// Done finishes the whole activity, so it is shown only where this page is the last one.
		if (getArguments().getInt(WizardActivity.KEY_WIZARD, 0) == WizardActivity.KEY_WIZARD_SMALL) {
			butNext.setVisibility(View.GONE);
		} else {
			butDone.setVisibility(View.GONE);
		}

		return view;
	}
	
	/*
	 * updates the EditTexts fields (date/time)
	 */
	private void updateFields() {

	
		// Set the date and time fields with the previous saved preferences
		long quitDateInMillis = PrefsManager.getLastSmokedCigInMillis();

		// Both fields format the same timestamp with DateFormat, using the default locale and time
		// zone.
		quitDate.setText(DateFormat.getDateInstance()
				.format(quitDateInMillis));
		// FORMAT_SHORT gives hh:mm AM usually. No seconds involved as we
		// don't
		// care about them
		quitTime.setText(DateFormat
				.getTimeInstance(DateFormat.SHORT).format(quitDateInMillis));

		// PICK DATE DIALOG
		int[] lastSmokedCig = PrefsManager.getLastSmokedCig();
		// Set the values for the date dialog
		final int mYear = lastSmokedCig[2];
		// Index order is day, month, year, hour, minute. DatePickerDialog takes the month as 0-11,
		// so index 1 must already be in that range.
		final int mMonth = lastSmokedCig[1];
		final int mDay = lastSmokedCig[0];
		final int hourDay = lastSmokedCig[3];
		final int minDay = lastSmokedCig[4];

		// The finals are captured when the listener is installed. updateFields runs again after
		// each pick so the dialogs reopen on the new values.
		quitDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						mDateSetListener, mYear, mMonth, mDay);
				dpd.show();
				// Achievement status is restored as soon as the dialog opens, before the user
				// picks a value or cancels.
				PrefsManager.restoreAchievementsStatus();
			}
		});

		// PICK TIME DIALOG
		// set the last cigarette time from the prefs
		quitTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// true forces 24-hour mode in the picker, whatever format the text field uses.
				new TimePickerDialog(getActivity(),
						mTimeSetListener, hourDay, minDay, true).show();
				PrefsManager.restoreAchievementsStatus();
			}
		});
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear arrives from the picker zero-based and is stored unchanged.
			PrefsManager.setDateLastCig(year, monthOfYear, dayOfMonth);
			// Export the preferences (for the backup) and save them in this
			// moment. These EditTexts without being retrieved when changing to
			// another screen
			PrefsManager.exportPreferences(getActivity(), true, true);
			// Update the fields so they show the proper values
			updateFields();
		}
	};

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Store the value in the prefs
			PrefsManager.setTimeLastCig(hourOfDay, minute);
			// Export the preferences (for the backup) and save them in this
			// moment. These EditTexts without being retrieved when changing to
			// another screen
			PrefsManager.exportPreferences(getActivity(), true, true);
			// Update the fields so they show the proper values
			updateFields();
		}
	};
	
}
