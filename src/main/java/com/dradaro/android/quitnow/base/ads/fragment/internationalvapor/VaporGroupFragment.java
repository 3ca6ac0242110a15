/*
 * Base class for the vapor group banners. It holds the shared tracker key and the click behaviour
 * that logs a click and opens a fixed offer URL.
 */
package com.dradaro.android.quitnow.base.ads.fragment.internationalvapor;

import android.view.View;

import com.QuaraRio.dejaloYa.util.AnalyticsHelper;
import com.dradaro.android.quitnow.base.ads.fragment.AdBannerFragment;
import com.dradaro.android.quitnow.base.ads.task.FewladsTrackerJob;

public class VaporGroupFragment extends AdBannerFragment {

	private static final String NEW_BANNER_URL = "http://www.vapor-shop.example/quit-now.html?A=AFFILIATE_ID&CC=quitnow";
    
    /**
     * Subclasses use this key for impressions, and the listener below uses it for clicks.
     */
    public static final String TRACKER_FEWLADS_INTERNATIONALVAPOR_BANNER = "internationalvapor";

	/**
	 * Non-static so that it can call the enclosing fragment's getActivity and launchBrowser.
	 */
	public class OnVaporGroupAdClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            FewladsTrackerJob.logClick(VaporGroupFragment.TRACKER_FEWLADS_INTERNATIONALVAPOR_BANNER);
            AnalyticsHelper.sendEvent(getActivity().getApplicationContext(), "International Vapor", "Banner Male", "Clicked");
            launchBrowser(getActivity(), NEW_BANNER_URL);
        }
    }
	
}
