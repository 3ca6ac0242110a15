/*
 * Builds the list of apps that can receive shared plain text, then reorders it. Installed share
 * targets come from the package manager, and any package in the banned list is dropped. The rest
 * are reordered so this app or its paid counterpart comes first and Facebook sits second. A "tweet
 * it" entry is added when no package named "twitter" is present. Bans accumulate across calls
 * because the list is never cleared, so callers add bans or enable the defaults before calling
 * getApps.
 */
package com.QuaraRio.dejaloYa.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomChooser {
	public final static String PACKAGE_FACEBOOK = "com.facebook.katana";
	public final static String PACKAGE_DIRECT_TWEET = "twitter";
	/**
	 * Only this value produces a query; any other intentType leaves the list empty apart from the
	 * tweet entry.
	 */
	public static int INTENT_TYPE_SEND_TEXT = 0;
	private final List<String> bannedApps = new ArrayList<String>();

	private boolean applyDefaultBannedApps = false;

	public void setApplyDefaultBans(boolean value) {
		applyDefaultBannedApps = value;
	}

	/**
	 * Runs on every getApps call while the flag is set, so entries repeat; lookups use contains,
	 * so repeats do not change results.
	 */
	private void applyDefaultBans() {
		bannedApps.add("com.android.bluetooth");
		bannedApps.add("com.facebook.pages.app");
		bannedApps.add("com.paypal.android.p2pmobile");
		bannedApps.add("com.copy");
		bannedApps.add("com.dropbox.android");
		bannedApps.add("de.worldiety.athentech.perfectlyclear");
		bannedApps.add("com.cyworld.camera");
		bannedApps.add("com.google.zxing.client.android");
		bannedApps.add("com.adobe.reader");
		bannedApps.add("mikado.blizcalpro");
		bannedApps.add("com.karmacracy.app");
		bannedApps.add("com.flyingottersoftware.mega");
	}

	/**
	 * @param packagename
	 * 			Name of the packages to add in banned
	 */
	public void addBannedApp (String packagename) {
		bannedApps.add(packagename);
	}

	/**
	 * @param listApp
	 * 			List of Apps is used to extract its packagename and add in banned
	 */
	public void addBannedApp(List<App> listApp) {
		for (App app : listApp) {
			bannedApps.add(app.packageName);
		}
	}

	public List<App> getApps(Context context, int intentType) {
		boolean hasQuitNowFree = false, hasQuitNowPro = false, hasFacebook = false, hasTweetItApp = false;
		int quitNowFreeIndex = 0, quitNowProIndex = 0, facebookIndex = 0;

		List<App> appsList = new ArrayList<App>();

		// add some packagename into banned apps
		if (applyDefaultBannedApps) {
			applyDefaultBans();
		}

		Intent contentIntent = null;

		if (intentType == INTENT_TYPE_SEND_TEXT) {
			contentIntent = new Intent(android.content.Intent.ACTION_SEND);
			contentIntent.setType("text/*");
			// The empty extra only shapes the query; the real text is attached by whoever launches
			// the chosen app.
			contentIntent.putExtra(Intent.EXTRA_TEXT, "");
		} 

		String packageName;
		if (contentIntent != null) {
			List<ResolveInfo> resInfo = context.getPackageManager()
					.queryIntentActivities(contentIntent, 0);

			if (!resInfo.isEmpty()) {
				for (ResolveInfo resolveInfo : resInfo) {
					if (bannedApps.contains(resolveInfo.activityInfo.packageName)) {
						continue;
					}
					appsList.add(new App(
							String.valueOf(resolveInfo.activityInfo
									.loadLabel(context.getPackageManager())),
									resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name,
									resolveInfo.loadIcon(context.getPackageManager())));
				}
			}
		}

		//Check if facebook/dejaloYa/twitter is in the list
		for (int i = 0; i < appsList.size(); i++) {
			packageName = appsList.get(i).packageName;
			if (packageName.equals("net.eagin.software.android.dejaloYa")) {
				hasQuitNowPro = true;
				quitNowProIndex = i;
			} else if (packageName.equals("com.QuaraRio.dejaloYa")) {
				hasQuitNowFree = true;
				quitNowFreeIndex = i;
			} else if (packageName.equals(PACKAGE_FACEBOOK)) {
				hasFacebook = true;
				facebookIndex = i;
			}

			if (packageName.equals(PACKAGE_DIRECT_TWEET)) {
				hasTweetItApp = true;
			}
		}
		
		// For example, [A, B, FB] becomes [A, FB, B]. A single-element list is left untouched.
		if (hasFacebook && appsList.size() > 1)
			Collections.swap(appsList, facebookIndex, 1);

		// With both versions present the free one is removed. If it sat before the paid one, the
		// paid index shifts down by one: free at 0 and paid at 3 means paid moves to 2.
		if (hasQuitNowFree) {
			if (hasQuitNowPro) {
				appsList.remove(quitNowFreeIndex);
				if (quitNowFreeIndex < quitNowProIndex) {
					quitNowProIndex--;
				}
			} else {
				Collections.swap(appsList, quitNowFreeIndex, 0);
			}
		}

		if (hasQuitNowPro) {
			try {
				// An out-of-range index from the earlier shifting is swallowed, leaving the order
				// as it is.
				Collections.swap(appsList, quitNowProIndex, 0);
			} catch (IndexOutOfBoundsException e) {
			}
		}

		// The tweet entry has no activity name and goes at position 2, or at the end when fewer
		// than two apps remain: size 1 inserts at 1.
		if (!hasTweetItApp) {
			appsList.add(Math.min(2, appsList.size()), new App( context.getString(R.string.tweet_it), PACKAGE_DIRECT_TWEET, 
					null,
					context.getResources().getDrawable(R.drawable.ic_action_twitter_blue)));
		}

		return appsList;
	}
}
