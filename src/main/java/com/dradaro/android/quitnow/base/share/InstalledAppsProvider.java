/*
 * Finds the installed activities that can receive a share and matches package names against a
 * fixed set of known sharing targets. init must run before any query method, because convertToApp,
 * both list getters and isInstalled read the static context. Each list getter asks the package
 * manager once and caches the result in a public static list; later calls return that same list,
 * so apps installed afterwards are not seen unless the field is set back to null.
 * getPackagenameWithClass searches the cached text-and-image list to find a package's share
 * activity.
 */
package com.dradaro.android.quitnow.base.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.QuaraRio.dejaloYa.bean.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InstalledAppsProvider {
    public static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    public static final String PACKAGE_OFFICIAL_TWITTER = "com.twitter.android";
    public static final String PACKAGE_WHATSAPP = "com.whatsapp";
    public static final String PACKAGE_INSTAGRAM = "com.instagram.android";
    public static final String PACKAGE_TELEGRAM = "org.telegram.messenger";
    public static final String PACKAGE_FB_MESSENGER = "com.facebook.orca";

    public static final String QUITNOW_SHARE_CONTENT_PATH = "com.dradaro.android.quitnow.usecase.community.CommunityActivityV2";

    /**
     * Used only by isTwitterApp, whose lookup is an exact, case-sensitive match against these
     * entries.
     */
    private final static List<String> PACKAGES_TWITTER_CLIENTS = Collections.unmodifiableList(Arrays.asList(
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
            "com.dotsandlines.carbon"
    ));

    /**
     * Null until init is called. Every query method then hits a NullPointerException, which
     * isInstalled catches and reports as false.
     */
    private static Context context;

    /**
     * Null means not queried yet. Setting either field back to null makes its getter query the
     * package manager again on the next call.
     */
    public static List<App> allTextApps = null;
    public static List<App> allTextAndImagesApps = null;

    /**
     * activityInfo.name holds the fully qualified activity class, which is stored as
     * packageNameWithClass. The label and icon are loaded through the package manager on each
     * call.
     */
    private static App convertToApp(ResolveInfo ri) {
        String name = String.valueOf(ri.activityInfo.loadLabel(context.getPackageManager()));
        String packageName = ri.activityInfo.packageName;
        String packageNameWithClass = ri.activityInfo.name;
        Drawable icon = ri.loadIcon(context.getPackageManager());
        return new App(name, packageName, packageNameWithClass, icon);
    }

    public static List<App> getAllTextAndImagesApps() {
        if (allTextAndImagesApps != null) {
            return allTextAndImagesApps;
        }
        // The field is assigned before the query runs, so the cache counts as filled from here on
        // even if the loop below does not complete.
        allTextAndImagesApps = new ArrayList<App>();

        // Only the action and the MIME type take part in activity resolution. The extras do not
        // narrow which activities are returned.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "");
        sendIntent.putExtra(Intent.EXTRA_STREAM, "");

        // Flags 0 does not restrict the results to activities in the DEFAULT category.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(sendIntent, 0);
        if (!infos.isEmpty()) {
            for (ResolveInfo ri : infos) {
                App app = convertToApp(ri);
                allTextAndImagesApps.add(app);
            }
        }
        return allTextAndImagesApps;
    }

    public static List<App> getAllTextApps() {
        if (allTextApps != null) {
            return allTextApps;
        }
        allTextApps = new ArrayList<App>();

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "");

        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(sendIntent, 0);
        if (!infos.isEmpty()) {
            for (ResolveInfo ri : infos) {
                App app = convertToApp(ri);
                allTextApps.add(app);
            }
        }
        return allTextApps;
    }

    /**
     * Passes the same string as PACKAGE_FACEBOOK.
     */
    public static String getFacebookPackagenameWithClass(){
        return getPackagenameWithClass("com.facebook.katana");
    }
    public static String getInstagramPackagenameWithClass(){
        return getPackagenameWithClass(PACKAGE_INSTAGRAM);
    }
    public static String getTwitterPackagenameWithClass(){
        return getPackagenameWithClass(PACKAGE_OFFICIAL_TWITTER);
    }

    /**
     * Returns the class of the first matching entry in query order. Returns null when the package
     * is absent or has no image-share activity.
     */
    private static String getPackagenameWithClass(String searchedPackage){
        List<App> allApps = InstalledAppsProvider.getAllTextAndImagesApps();
        for (App each : allApps){
            if (each.packageName.equals(searchedPackage)){
                return each.packageNameWithClass;
            }
        }
        return null;
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    /**
     * Unlike most checks below, this one is case-sensitive. Every isX(String) check throws on a
     * null packageName.
     */
    public static boolean isFacebookApp(String packageName) {
        return packageName.equals(PACKAGE_FACEBOOK);
    }

    public static boolean isFacebookMessenger(String packageName) {
        return packageName.equalsIgnoreCase(PACKAGE_FB_MESSENGER);
    }

    public static boolean isInstagramApp(String packageName) {
        return packageName.equalsIgnoreCase(PACKAGE_INSTAGRAM);
    }

    /**
     * Matches either of two package names, ignoring case.
     */
    public static boolean isQuitNowApp(String packageName) {
        return packageName.equalsIgnoreCase("com.QuaraRio.dejaloYa") ||
                (packageName.equalsIgnoreCase("net.eagin.software.android.dejaloYa"));
    }

    public static boolean isTwitterApp(String packageName) {
        return PACKAGES_TWITTER_CLIENTS.contains(packageName);
    }

    public static boolean isWhatsApp(String packageName) {
        return packageName.equalsIgnoreCase(PACKAGE_WHATSAPP);
    }

    public static boolean isTelegramApp(String packageName) {
        return packageName.equalsIgnoreCase(PACKAGE_TELEGRAM);
    }

    public static boolean isFacebookAppInstalled() {
        return isInstalled(PACKAGE_FACEBOOK);
    }

    public static boolean isInstagramInstalled() {
        return isInstalled(PACKAGE_INSTAGRAM);
    }

    public static boolean isTwitterInstalled() {
        return isInstalled(PACKAGE_OFFICIAL_TWITTER);
    }

    public static boolean isTelegramInstalled() {
        return isInstalled(PACKAGE_TELEGRAM);
    }

    /**
     * Returns true only when the package exists and is enabled. Any exception yields false,
     * including a missing package or a null context.
     */
    private static boolean isInstalled(String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // Throws if the package is not installed
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            // A disabled app counts as not installed.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            return applicationInfo.enabled;
        } catch (Exception ignored) { }
        return false;
    }
}
