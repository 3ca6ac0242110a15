/*
 * Loads every file in the GalleryActivity.PATH folder on external storage as a bitmap when the
 * adapter is built, and serves them to an adapter view as ImageViews. The bitmaps array is static,
 * so the latest load is what every instance's getCount and getView read. The constructor stores
 * the activity before reading because the empty-folder dialog is built on it.
 */
package com.QuaraRio.dejaloYa.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.GalleryActivity;
import com.QuaraRio.dejaloYa.util.ScreenUtil;

import java.io.File;

public class ImageAdapter extends BaseAdapter {

	int mGalleryItemBackground;
	private Activity activity;
	public static Uri[] mUrls = null;
	public static Bitmap[] bitmaps = null;
	String[] mFiles = null;
	private static Integer width = null;

	public ImageAdapter(Activity c) {
		this.activity = c;
		readImagesFromSd(c);
		// Reads the item background id from the HelloGallery styleable and recycles the TypedArray
		// straight after, as TypedArray requires.
		TypedArray attr = c.obtainStyledAttributes(R.styleable.HelloGallery);
		mGalleryItemBackground = attr.getResourceId(0, 0);
		attr.recycle();
	}

	public void readImagesFromSd(Context c) {
		try {
			File sdHuella = new File(Environment.getExternalStorageDirectory()
					.toString() + GalleryActivity.PATH);
			File sdCardFile = new File(Environment.getExternalStorageDirectory()
					.toString());
			
			// When storage is missing or unreadable nothing is reassigned, so bitmaps keeps what
			// an earlier load left, or null, which getCount turns into 0.
			if (sdCardFile.exists() && sdCardFile.canRead()) {
				
				sdHuella.mkdirs();
				File[] imageFilesList = sdHuella.listFiles();
				// listFiles gives null when the path is not a readable directory; treating that as
				// empty gives a count of 0 and shows the no-images dialog.
				if (imageFilesList == null) {
					imageFilesList = new File[0];
				}

				if (imageFilesList.length == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setMessage(R.string.gallery_no_imgs)
							.setCancelable(false)
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.dismiss();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
				
				mFiles = new String[imageFilesList.length];
				for (int i = 0; i < imageFilesList.length; i++) {
					mFiles[i] = imageFilesList[i].getAbsolutePath();
				}

				bitmaps = new Bitmap[mFiles.length];
				// Files BitmapFactory cannot decode become null entries, which getView passes on
				// as an empty image.
				for (int i = 0; i < mFiles.length; i++) {					
					bitmaps[i] = BitmapFactory.decodeFile((String) mFiles[i]
							.toString());
				}

			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public int getCount() {
		return bitmaps != null ? bitmaps.length : 0;
	}

	/**
	 * Returns the position itself, not the bitmap.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i;
		if (convertView == null) {
			i = new ImageView(activity);
			i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			i = (ImageView) convertView;
		}

		if (width == null) {
			width = (int) ScreenUtil.getWidth((Activity) activity);
		}

		i.setImageBitmap(bitmaps[position]);

		return i;
	}

}
