/*
 * Classifies an App by its package name and lists the installed activities that can receive a
 * send. Facebook, Instagram, Twitter clients and the app's own packages each have a check.
 * getAllTextApps and getAllTextAndImagesApps ask the PackageManager for activities that handle
 * ACTION_SEND with a text or image type. Each wraps every match into an App and keeps the list in
 * a public static field. Later calls return that same list without querying again.
 */
package com.dradaro.android.quitnow.base.provider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.QuaraRio.dejaloYa.bean.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InstalledAppsProvider {

	public static final String PACKAGE_FACEBOOK = "com.facebook.katana";
	public static final String PACKAGE_INSTAGRAM = "com.instagram.android";
	public static final String PACKAGE_OFFICIAL_TWITTER = "com.twitter.android";

	/**
	 * Unmodifiable list; isTwitterApp matches against it exactly and case-sensitively, and the
	 * official client is its first entry.
	 */
	private static final List<String> PACKAGES_TWITTER_CLIENTS = Collections.unmodifiableList(Arrays.asList(
			PACKAGE_OFFICIAL_TWITTER,
			"com.levelup.touiteur",
			"com.handmark.tweetcaster",
			"com.handmark.tweetcaster.premium",
			"it.mvilla.android.fenix",
			"org.mariotaku.twidere",
			"com.klinker.android.twitter_l",
			"com.twitpane",
			"net.sinproject.android.tweecha",
			"com.hootsuite.droid.full",
			"com.dwdesign.tweetings",
			"com.jv.materialfalcon",
			"com.dotsandlines.carbon"));

	public static final String QUITNOW_SHARE_CONTENT_PATH = "com.dradaro.android.quitnow.usecase.community.CommunityActivityV2";

	public static boolean isFacebookApp(App app){
		// Case-sensitive comparison, unlike the Instagram and isQuitNowApp checks, which ignore
		// case.
		return app.packageName.equals(PACKAGE_FACEBOOK);
	}
	public static boolean isInstagramApp(App app) {
		return app.packageName.equalsIgnoreCase(PACKAGE_INSTAGRAM);
	}
	public static boolean isTwitterApp(App app) {
		return PACKAGES_TWITTER_CLIENTS.contains(app.packageName);
	}
	public static boolean isQuitNowApp(App app) {
		return app.packageName.equalsIgnoreCase("com.QuaraRio.dejaloYa")||
				app.packageName.equalsIgnoreCase("net.eagin.software.android.dejaloYa");
	}

	/**
	 * Cache filled by getAllTextApps; it is public, so setting it back to null makes the next call
	 * query the package manager again.
	 */
	public static List<App> allTextApps = null;
	public static List<App> getAllTextApps(Context activity){
		if (allTextApps!=null){
			return allTextApps;
		} else {
			// The list is assigned before it is filled, so an empty query result is cached too and
			// never queried again.
			allTextApps = new ArrayList<App>();

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/*");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "");

			PackageManager pm = activity.getPackageManager();
			List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo resolveInfo : resInfo) {
					// One App per matching activity, built from its label, package, activity class
					// name and icon; an app with two share activities gives two entries.
					allTextApps.add(new App(	String.valueOf(resolveInfo.activityInfo.loadLabel(pm)),
								resolveInfo.activityInfo.packageName,
								resolveInfo.activityInfo.name,
								resolveInfo.loadIcon(pm)
								));
				}
			}
			return allTextApps;
		}
	}


	/**
	 * Cache for getAllTextAndImagesApps, filled and reset the same way as allTextApps.
	 */
	public static List<App> allTextAndImagesApps = null;
	public static List<App> getAllTextAndImagesApps(Context activity){
		if (allTextAndImagesApps!=null){
			return allTextAndImagesApps;
		} else {
			allTextAndImagesApps = new ArrayList<App>();

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "");
			shareIntent.putExtra(Intent.EXTRA_STREAM, "");

			PackageManager pm = activity.getPackageManager();
			List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo resolveInfo : resInfo) {
					allTextAndImagesApps.add(new App(	String.valueOf(resolveInfo.activityInfo.loadLabel(pm)),
								resolveInfo.activityInfo.packageName,
								resolveInfo.activityInfo.name,
								resolveInfo.loadIcon(pm)
								));
				}
			}
			return allTextAndImagesApps;
		}
	}

}
