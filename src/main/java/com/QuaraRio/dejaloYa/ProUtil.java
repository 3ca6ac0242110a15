/*
 * Keeps one pro-unlocked flag for the app, stored as the boolean preference
 * "prefProFeaturesUnlocked" and held in a static Boolean once read. isPro(Context) installs the
 * default SharedPreferences from the application context when none are set, then defers to
 * isProUnlocked, which needs those preferences on a cache miss. lockPro and unlockPro write the
 * preference and the cache together, and resetCache makes the next check read storage again. As a
 * broadcast receiver, its onReceive only calls ProStatusUpdater.update().
 */
package com.QuaraRio.dejaloYa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dradaro.android.quitnow.Tailored;

import app.core.common.shared.base.pro.status.ProStatusUpdater;

public class ProUtil extends BroadcastReceiver {

    private static SharedPreferences prefs;

    /**
     * Null means not read yet; resetCache puts it back to null.
     */
    private static Boolean proUnlockedCache;

    public static void setPreferences(SharedPreferences preferences){
        prefs = preferences;
    }

    public static boolean isProUnlocked() {
        // Read from preferences only once, then served from the cache
        if (proUnlockedCache != null) {
            return proUnlockedCache;
        }

        // isProEnabledByDefault returns false, so a cache miss always reads the stored flag; if it
        // returned true, storage would be skipped and true cached.
        boolean result = isProEnabledByDefault();

        proUnlockedCache = !result
                ? loadProUnlocked()
                : result;

        return proUnlockedCache;
    }

    public static boolean isPro(Context context) {
        if (prefs == null) {
            setPreferences(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
        }
        return isProUnlocked();
    }

    /**
     * With reload, the stored flag is read again instead of the cached one.
     */
    public static boolean isPro(Context context, boolean reload) {
        if (reload) {
            resetCache();
        }
        return isPro(context);
    }

    public static void resetCache() {
        proUnlockedCache = null;
    }

    /**
     * True when this build is the separate paid package rather than the free one.
     */
    public static boolean isQuitNowProPackage() {
        return Tailored.isPro;
    }

    /**
     * Pro users, and free users without the paid package installed beside this one.
     */
    public static boolean isProOrIsFreeAndProIsNotInstalled(Context context) {
        if (isPro(context)) {
            return true;
        }
        // Takes the id query parameter of the store link resource as the package name to look for;
        // a link without that parameter yields null.
        String proPackage = Uri.parse(context.getString(R.string.market_quitnow_pro)).getQueryParameter("id");
        try {
            // getPackageInfo succeeds only when the package is installed, which gives false;
            // NameNotFoundException means it is absent, which gives true.
            context.getPackageManager().getPackageInfo(proPackage, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static void setProFeaturesUnlocked(Context context) {
        // Called for its side effect of setting the preferences, so the write that follows has a
        // store to go to.
        isPro(context);
        unlockPro();
    }

    public static void setProFeaturesBlocked(Context context) {
        isPro(context);
        lockPro();
    }

    public static boolean isProEnabledByDefault() {
        return false;
    }

    private static boolean loadProUnlocked() {
        return prefs.getBoolean("prefProFeaturesUnlocked", false);
    }

    private static void saveProUnlocked(boolean target){
        // apply() writes to disk asynchronously; the callers set the cache right after, so reads
        // in this process see the new value at once.
        prefs.edit().putBoolean("prefProFeaturesUnlocked", target).apply();
    }

    public static void lockPro() {
        saveProUnlocked(false);
        proUnlockedCache = Boolean.FALSE;
    }

    public static void unlockPro() {
        saveProUnlocked(true);
        proUnlockedCache = Boolean.TRUE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ProStatusUpdater.update();
    }
}
