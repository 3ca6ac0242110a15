/*
 * Supplies gallery rows that each show one image, loaded from the path or URL string at that
 * position. The constructor sets up the shared Universal Image Loader instance with disk caching
 * and a fade-in effect. Every later displayImage call uses that setup. getView recycles rows
 * through a ViewHolder tag, clears the previous bitmap, then starts an asynchronous load for the
 * row's string.
 */
package com.QuaraRio.dejaloYa.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.QuaraRio.dejaloYa.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class GalleryAdapter extends ArrayAdapter<String> {
	private List<String> images;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader = null;


	static class ViewHolder {
		ImageView picture;
	}

	public GalleryAdapter(Activity activity, List<String> picturesPathList) {
		super(activity, R.layout.single_gallery_picture, picturesPathList);
		this.images = picturesPathList;

		// Memory caching is off and disk caching is on, so repeat views are read back from disk;
		// the 250 ms fade runs each time an image is shown.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(250))
				.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
				.defaultDisplayImageOptions(defaultOptions)
				.discCacheFileCount(50)
				.build();

		// getInstance returns one process-wide loader, so this configuration is shared with any
		// other code that uses it.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);


		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views without a tag are rebuilt, because only rows inflated here carry a ViewHolder to
		// reuse.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.single_gallery_picture, null);
			holder = new ViewHolder();
			holder.picture = (ImageView)convertView.findViewById(R.id.picture);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		String path = images.get(position);

		// Clearing first keeps a recycled row from showing the previous position's picture while
		// the new one loads.
		holder.picture.setImageBitmap(null);

		imageLoader.displayImage(path, holder.picture);

		return convertView;
	}


}
