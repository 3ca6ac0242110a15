/*
 * Male variant of the vapor group banner. Each creation of its view logs a Fewlads impression and
 * an analytics event labelled Banner Male, and taps are handled by the shared VaporGroupFragment
 * click listener.
 */
package com.dradaro.android.quitnow.base.ads.fragment.internationalvapor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.AnalyticsHelper;
import com.dradaro.android.quitnow.base.ads.task.FewladsTrackerJob;

public class BannerVaporGroupMaleFragment extends VaporGroupFragment {

	public static BannerVaporGroupMaleFragment newInstance() {
		BannerVaporGroupMaleFragment fragment = new BannerVaporGroupMaleFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.banner_vaporgroup_male, container, false);

		// Fires on every onCreateView, so each recreated view adds an impression.
		FewladsTrackerJob.logImpression(BannerVaporGroupMaleFragment.TRACKER_FEWLADS_INTERNATIONALVAPOR_BANNER);
		AnalyticsHelper.sendEvent(getActivity().getApplicationContext(), "International Vapor", "Banner Male", "Impression");

		// The listener logs the click, then opens the offer page in a browser.
		rootView.findViewById(R.id.banner_vaporgroup).setOnClickListener(new OnVaporGroupAdClickListener());
		return rootView;
	}

}
