/*
 * Click listener for a gallery page: when its fragment is attached to a GalleryActivityV2, a click
 * asks that activity to hide its pager.
 */
package com.QuaraRio.dejaloYa.adapters;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.QuaraRio.dejaloYa.activities.GalleryActivityV2;

class GalleryV2FragmentPagerClickListener implements OnClickListener {

	final GalleryV2Fragment fragment;

	GalleryV2FragmentPagerClickListener(GalleryV2Fragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		Activity activity = fragment.getActivity();

		// getActivity returns null once the fragment is detached, so clicks at that point are
		// skipped.
		if (activity!=null && activity instanceof GalleryActivityV2){
			GalleryActivityV2 galleryActivityV2 = (GalleryActivityV2) activity;
			galleryActivityV2.hidePager();
		}
	}
}
