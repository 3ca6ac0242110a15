/*
 * Opens the market page given by the market_quitnow_pro string and appends a referrer whose medium
 * is the button argument. The resource must already contain a query string, because the referrer
 * is joined with "&". Any failure, such as having no handler, is sent to Crashlytics instead of
 * being thrown.
 */
package com.QuaraRio.dejaloYa.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.QuaraRio.dejaloYa.R;
import com.crashlytics.android.Crashlytics;

public class GetQuitNowProLauncher {
	
	public static void launchIntent(Context context, String button){
		try{
			Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(context
					.getText(R.string.market_quitnow_pro).toString().concat(
							"&referrer=utm_source%3Dapp%26utm_medium%3D"+button)));
			context.startActivity(market);
		}catch(Exception e){
			Crashlytics.logException(e);
		} 
	}
	
}
