/*
 * Click listener that keeps a reference to its GalleryV2Fragment and does nothing when clicked.
 */
package com.QuaraRio.dejaloYa.adapters;

import android.view.View;
import android.view.View.OnClickListener;

class GalleryV2FragmentEmptyClickListener implements OnClickListener {

	final GalleryV2Fragment fragment;

	GalleryV2FragmentEmptyClickListener(GalleryV2Fragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {

	}
}
