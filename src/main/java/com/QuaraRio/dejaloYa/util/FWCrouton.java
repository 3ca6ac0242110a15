/*
 * Shows styled Crouton banners over an activity: an info style using the base1 colour and an alert
 * style using the advertencia colour, each style built fresh on every call.
 */
package com.QuaraRio.dejaloYa.util;

import android.app.Activity;

import com.QuaraRio.dejaloYa.R;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class FWCrouton {
	
	public static final int TWO_SECONDS = 2000;
	public static final int ONE_SECOND = 1000;

	/**
	 * Attaches to the view with id R.id.error and keeps the library's default duration, since no
	 * Configuration is set.
	 */
	public static void showInfoCrouton(Activity activity, CharSequence message) {
		Style FWLStyle = new Style.Builder().setBackgroundColorValue(activity.getResources().getColor(R.color.base1)).build();
		Crouton.makeText(activity, message, FWLStyle, R.id.error).show();
	}	
	
	/**
	 * The info crouton attached to the view group viewGroupResId, shown for durationMillis.
	 */
	public static void showInfoCrouton(Activity activity, CharSequence message, int viewGroupResId, int durationMillis) {
		// Wraps the duration in a Configuration so it overrides the default; for example, passing
		// TWO_SECONDS shows the message for 2000 ms.
		Style FWLStyle = new Style.Builder().setBackgroundColorValue(activity.getResources().getColor(R.color.base1)).setConfiguration(new Configuration.Builder().setDuration(durationMillis).build()).build();
		Crouton.makeText(activity, message, FWLStyle, viewGroupResId).show();
	}

	public static void showAlertCrouton(Activity activity, CharSequence message) {
		Style alertStyle = new Style.Builder().setBackgroundColorValue(activity.getResources().getColor(R.color.advertencia)).build();
		Crouton.makeText(activity, message, alertStyle, R.id.error).show();
	}	
	
}
