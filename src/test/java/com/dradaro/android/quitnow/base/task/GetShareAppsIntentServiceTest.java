/*
 * Checks that GetShareAppsIntentService looks up the share targets once and keeps them in
 * InstalledAppsProvider's two static lists. The test empties both lists, registers ACTION_SEND
 * activities in Robolectric's package manager, and runs the service's handler directly. It then
 * installs one more text receiver. The expected lists do not include it, which shows that the
 * getters return the stored result instead of querying again. The helper `packages` removes the
 * app's own package, so only the registered receivers are compared.
 */
package com.dradaro.android.quitnow.base.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.QuaraRio.dejaloYa.bean.App;
import com.dradaro.android.quitnow.base.share.InstalledAppsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The share targets are looked up once in the background; later lookups get the stored lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GetShareAppsIntentServiceTest {

    /**
     * Registers an activity called packageName + ".Share" with an ACTION_SEND filter for one MIME
     * type, so package manager queries for that type find it; a malformed type is rethrown as an
     * AssertionError, so callers need no throws clause.
     */
    private static void installSendActivity(String packageName, String type) {
        ComponentName activity = new ComponentName(packageName, packageName + ".Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        try {
            filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void fillsBothListsOnceForTheLifeOfTheProcess() {
        // The lists are static and live for the whole test process, so they are set to null after
        // init; otherwise a list filled by an earlier test could make the later assertions pass
        // without this lookup.
        InstalledAppsProvider.init(RuntimeEnvironment.getApplication());
        InstalledAppsProvider.allTextApps = null;
        InstalledAppsProvider.allTextAndImagesApps = null;
        installSendActivity("com.example.notes", "text/*");
        installSendActivity("com.example.gallery", "image/*");

        // onHandleIntent is called directly with a null intent, so the lookup finishes before the
        // next line runs.
        Robolectric.buildService(GetShareAppsIntentService.class).create().get().onHandleIntent(null);
        // Installed after the lookup: it is missing from the expected text list, so the stored
        // list was not rebuilt.
        installSendActivity("com.example.later", "text/*");

        assertEquals(Arrays.asList("com.example.notes"), packages(InstalledAppsProvider.getAllTextApps()));
        assertEquals(Arrays.asList("com.example.gallery"), packages(InstalledAppsProvider.getAllTextAndImagesApps()));
    }

    /** The other apps' packages; this app's own community screen also takes shared text. */
    private static List<String> packages(List<App> apps) {
        List<String> packages = new ArrayList<>();
        for (App app : apps) {
            // The app's own package can also receive shared text, so it is skipped to keep the
            // comparison to the registered receivers.
            if (!app.packageName.equals("com.QuaraRio.dejaloYa")) packages.add(app.packageName);
        }
        return packages;
    }
}
