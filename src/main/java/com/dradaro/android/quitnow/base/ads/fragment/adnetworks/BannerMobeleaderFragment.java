/*
 * Banner fragment that inflates a Mobeleader SpsView and starts an ad load. If the ad fails or is
 * not shown, it passes itself to the inherited onFailLoadingAdListener, when one is set.
 */
package com.dradaro.android.quitnow.base.ads.fragment.adnetworks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.util.CustomSpsListener;
import com.mobeleader.sps.SpsView;

public class BannerMobeleaderFragment extends FailableBannerFragment {

	private SpsView bannerMobeleader;

	public static BannerMobeleaderFragment newInstance() {
		BannerMobeleaderFragment fragment = new BannerMobeleaderFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.banner_mobeleader, container, false);

		bannerMobeleader = (SpsView) rootView.findViewById(R.id.spsView);
		// Both the error and not-shown callbacks run the parent listener's handling first, then
		// report the fragment as a failed load.
		bannerMobeleader.setSpsListener(new CustomSpsListener(getActivity().getApplicationContext(), 1) {
			@Override
			public void onError(String e) {
				super.onError(e);
				if(onFailLoadingAdListener != null) {
					onFailLoadingAdListener.onFailLoadingAd(BannerMobeleaderFragment.this);
				}
			}

			@Override
			public void onAdNotShow() {
				super.onAdNotShow();
				if(onFailLoadingAdListener != null) {
					onFailLoadingAdListener.onFailLoadingAd(BannerMobeleaderFragment.this);
				}
			}
		});
		// Loading starts only after the listener is attached, so callbacks from this load reach
		// it.
		bannerMobeleader.loadSps();
		return rootView;
	}

}
