/*
 * Image-loading listener that stamps when a load starts. If the load completes within 10 ms, it
 * clears the target view's animation so fast loads appear immediately.
 */
package com.QuaraRio.dejaloYa.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class UILDradaroImageLoadingListener extends SimpleImageLoadingListener{

	Long startTime = null;

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		startTime = System.currentTimeMillis();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// onLoadingStarted must run first, because startTime is a Long and is unboxed here.
		if(System.currentTimeMillis() - startTime < 10){ //If image loads quickly
			view.clearAnimation();
		}		
	}

}
