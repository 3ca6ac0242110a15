package com.QuaraRio.dejaloYa.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen an activity shows on, in pixels.
 */
public class ScreenUtil {

	public static int getWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
}
