package com.QuaraRio.dejaloYa.wizard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;

/**
 * Last page of the full wizard. The previous pages already stored their values, so Done only
 * closes the wizard. It only works hosted by WizardActivity.
 */
public class Wizard4Fragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wizard_4, container, false);

		final ViewPager vp = ((WizardActivity) getActivity()).viewPager;

		view.findViewById(R.id.wizard4Back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vp.setCurrentItem(vp.getCurrentItem() - 1, true);
			}
		});
		view.findViewById(R.id.wizard4Done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		return view;
	}

}
