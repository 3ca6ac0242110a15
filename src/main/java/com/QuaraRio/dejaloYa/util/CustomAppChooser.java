/*
 * Builds the ordered list of apps offered as share targets. getApps fetches installed apps for the
 * chosen type from InstalledAppsProvider, removes banned packages and moves three fixed packages
 * to the front. It then appends this app's own community entry, whose package depends on the pro
 * state, and moves that entry to the very top. The setters must be called before getApps for their
 * settings to take effect.
 */
package com.QuaraRio.dejaloYa.util;

import android.content.Context;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.App;
import com.dradaro.android.quitnow.base.share.InstalledAppsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomAppChooser {

    /**
     * Values stored in chooserType and compared in getApps.
     */
    public static int TYPE_SEND_ONLY_TEXT = 0;
    public static int TYPE_SEND_TEXT_AND_IMAGE = 1;
    List<App> appsList;
    /**
     * Package names dropped by filterApps. With default bans on, every getApps call adds the
     * defaults again; the duplicates do not change what contains matches.
     */
    private final List<String> bannedApps = Collections.synchronizedList(new ArrayList<String>());
    private boolean applyDefaultBannedApps = false;
    /**
     * Text-and-image apps are listed unless setAppType says otherwise.
     */
    private int chooserType = TYPE_SEND_TEXT_AND_IMAGE;


    public CustomAppChooser() {
        appsList = new ArrayList<App>();
    }

    public void setAppType(int TYPE_SEND) {
        chooserType = TYPE_SEND;
    }

    public int getAppType() {
        return chooserType;
    }

    public void setApplyDefaultBans(boolean applyDefaultBans) {
        applyDefaultBannedApps = applyDefaultBans;
    }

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

    public List<App> getApps(final Context context) {
        appsList = new ArrayList<>();

        // A chooserType other than the two constants keeps the empty list, so only this app's own
        // entry is returned.
        if (chooserType == TYPE_SEND_TEXT_AND_IMAGE) {
            appsList = InstalledAppsProvider.getAllTextAndImagesApps();
        } else if (chooserType == TYPE_SEND_ONLY_TEXT) {
            appsList = InstalledAppsProvider.getAllTextApps();
        }
        if (applyDefaultBannedApps) {
            applyDefaultBans();
        }
        // filterApps builds a new list, so the moves and the add below do not change the list the
        // provider returned.
        appsList = filterApps(appsList);
        // Each move puts its package at index 0, so the package moved last comes first, before the
        // other two.
        moveAppToTop("com.twitter.android");
        moveAppToTop("com.instagram.android");
        moveAppToTop("com.facebook.katana");

        // The pro check picks which package the app's own entry uses. Both entries open the same
        // community activity, and that entry is then moved above everything else.
        if (ProUtil.isPro(context.getApplicationContext())) {
            appsList.add(new App(context.getString(R.string.app_name), "net.eagin.software.android.dejaloYa",
                    "com.dradaro.android.quitnow.usecase.community.CommunityActivityV2", context.getResources().getDrawable(R.drawable.icon)));
            moveAppToTop("net.eagin.software.android.dejaloYa");
        } else {
            appsList.add(new App(context.getString(R.string.app_name), "com.QuaraRio.dejaloYa",
                    "com.dradaro.android.quitnow.usecase.community.CommunityActivityV2", context.getResources().getDrawable(R.drawable.icon)));
            moveAppToTop("com.QuaraRio.dejaloYa");
        }
        return appsList;
    }

    /**
     * Keeps the input order and removes only exact package-name matches.
     */
    private List<App> filterApps(List<App> appsList) {
        List<App> tmp = new ArrayList<App>();
        for (App app : appsList) {
            if (!bannedApps.contains(app.packageName)) {
                tmp.add(app);
            }
        }
        return tmp;
    }

    private void moveAppToTop(String packageName) {
        // Only the first matching entry is moved, and a package that is absent leaves the list
        // unchanged.
        for (App app : appsList) {
            if (app.packageName.equals(packageName)) {
                appsList.remove(app);
                appsList.add(0, app);
                // Returning right after the remove and insert is required, because continuing the
                // for-each over the changed list would throw ConcurrentModificationException.
                return;
            }
        }
    }

}
