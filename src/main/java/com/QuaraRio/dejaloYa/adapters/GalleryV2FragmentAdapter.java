/*
 * Pages through a list of image URLs, creating one GalleryV2Fragment per page and handing it that
 * page's URL under the "paramURL" argument key.
 */
package com.QuaraRio.dejaloYa.adapters;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class GalleryV2FragmentAdapter extends FragmentStatePagerAdapter {
	private List<String> urls = null;

	public GalleryV2FragmentAdapter(FragmentManager fm, List<String> urls) {
		super(fm);
		this.urls = urls;
	}

	@Override
	public Fragment getItem(int position) {
		GalleryV2Fragment galleryV2Fragment = new GalleryV2Fragment();

		Bundle args = new Bundle();
		// The URL goes in arguments because they survive the pager saving and recreating fragment
		// state.
		args.putString("paramURL", urls.get(position));
		galleryV2Fragment.setArguments(args);

		return galleryV2Fragment;
	}

	@Override
	public int getCount() {
		// The page count follows the list size, so the list passed in must not be null.
		return urls.size();
	}
}
