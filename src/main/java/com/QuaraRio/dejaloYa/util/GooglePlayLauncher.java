package com.QuaraRio.dejaloYa.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.QuaraRio.dejaloYa.activities.BaseActivityV2;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.ProFeaturesBoardingActivity;

public class GooglePlayLauncher {

	/**
	 * A failure to open the purchase dialog is logged and ignored.
	 */
	public static void launchQuitNowProIntent(BaseActivityV2 activity){
		try {
            activity.showInappPurchaseDialog();
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * The old screens (on BaseActivityV2) buy through their own billing connection; the others
	 * open the pro boarding, whose buy button leads to the store. The source is tracked by the
	 * caller.
	 */
	public static void launchQuitNowProIntent(Context context, String source){
		if (context instanceof BaseActivityV2) {
			launchQuitNowProIntent((BaseActivityV2) context);
		} else {
			ProFeaturesBoardingActivity.launch((Activity) context);
		}
	}

     public static void launchRatingIntent(Context context){
        try {
            // Always points at the free package's store page, even for PRO users. If no activity
            // can handle the intent, the error is logged rather than thrown.
            Intent starRateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.QuaraRio.dejaloYa"));
            context.startActivity(starRateIntent);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
	}
}
