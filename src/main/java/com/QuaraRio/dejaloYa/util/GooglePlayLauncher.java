package com.QuaraRio.dejaloYa.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.QuaraRio.dejaloYa.activities.BaseActivityV2;
import com.crashlytics.android.Crashlytics;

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
	 * From a screen on BaseActivityV2; the source is tracked by the caller.
	 */
	public static void launchQuitNowProIntent(Context context, String source){
		launchQuitNowProIntent((BaseActivityV2) context);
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
