package com.QuaraRio.dejaloYa.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.UniversalImageLoaderUtil;

/**
 * One page of the gallery pager: the picture whose address comes in the "paramURL" argument.
 * A tap beside the picture hides the pager; a tap on it does nothing.
 */
public class GalleryV2Fragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gallery_v2, container, false);
		ImageView picture = (ImageView) view.findViewById(R.id.picture);
		view.setOnClickListener(new GalleryV2FragmentPagerClickListener(this));
		picture.setOnClickListener(new GalleryV2FragmentEmptyClickListener(this));
		UniversalImageLoaderUtil.getInstance(getActivity()).displayImage(getArguments().getString("paramURL"), picture);
		return view;
	}
}
