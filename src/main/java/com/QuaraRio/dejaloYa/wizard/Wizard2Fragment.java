package com.QuaraRio.dejaloYa.wizard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Utils;

/**
 * Page for cigarettes per day, cigarettes per pack and pack price. It only works hosted by
 * WizardActivity, and its arguments must be set.
 */
public class Wizard2Fragment extends Fragment {

	private View butNext;
	private View butBack;
	private EditText dailyCigs;
	private EditText cigsBox;
	private EditText priceBox;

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
		View view = inflater.inflate(R.layout.wizard_2, container, false);

		// final variable to be accessed by the anonymous inner class. It gets
		// the viewPager for the button listeners
		final ViewPager vp = ((WizardActivity) getActivity()).viewPager;

		butNext = view.findViewById(R.id.wizard2Next);
		butBack = view.findViewById(R.id.wizard2Back);

		// Find EditTexts and fill them with the current preferences
		dailyCigs = (EditText) view.findViewById(R.id.dailyCigs);
		cigsBox = (EditText) view.findViewById(R.id.cigsBox);
		priceBox = (EditText) view.findViewById(R.id.priceBox);

		// The fields are refilled from the prefs each time the view is created, so typed values
		// persist only through the save in onPause.
		dailyCigs.setText(String.valueOf(PrefsManager.getCigDays()));
		cigsBox.setText(String.valueOf(PrefsManager.getCigsByPack()));
		priceBox.setText(Utils.prettifyDecimalTwo(PrefsManager.getPackPrice()));

		butNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				
				// There is no bounds check here because ViewPager clamps the index to the
				// adapter's range.
				vp.setCurrentItem(vp.getCurrentItem() + 1, true);
					
			}
		});
		
		butBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vp.setCurrentItem(vp.getCurrentItem() - 1, true);
			}
		});

		// Both adapters always set KEY_WIZARD, so getArguments() is not null here. The small
		// wizard starts on this page, so there is no page to go back to.
		if (getArguments().getInt(WizardActivity.KEY_WIZARD, 0) == WizardActivity.KEY_WIZARD_SMALL) {
			butBack.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Export the preferences (for the backup) and save them in this moment.
		// This EditTexts without being retrieved when changing to another screen
		PrefsManager.setCigsDays(dailyCigs.getText().toString());
		PrefsManager.setCigsByPack(cigsBox.getText().toString());
		PrefsManager.setPackPrice(priceBox.getText().toString());

		// Export runs after all three setters so the backup contains the values just typed.
		PrefsManager.exportPreferences(getActivity(), true, true);
	}
	
}
