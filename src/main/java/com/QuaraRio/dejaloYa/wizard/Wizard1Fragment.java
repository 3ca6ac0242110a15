/*
 * Inflates the welcome page and wires its Next button to the host's ViewPager, which it moves one
 * page forward with a smooth scroll.
 */
package com.QuaraRio.dejaloYa.wizard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;

/**
 * First page of the full wizard: the welcome text. It only works hosted by WizardActivity.
 */
public class Wizard1Fragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wizard_1, container, false);

		// The pager is read once when the view is made, and the click listener keeps that
		// reference.
		final ViewPager vp = ((WizardActivity) getActivity()).viewPager;

		view.findViewById(R.id.wizard1Next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vp.setCurrentItem(vp.getCurrentItem() + 1, true);
			}
		});

		return view;
	}

}
