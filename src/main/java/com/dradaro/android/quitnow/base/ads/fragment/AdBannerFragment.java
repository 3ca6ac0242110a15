/*
 * Gives ad banner fragments a shared way to open an ad's URL. It asks the package manager which
 * activities handle a VIEW intent for that URL and picks a path by the number of matches.
 */
package com.dradaro.android.quitnow.base.ads.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.QuaraRio.dejaloYa.util.PopularBrowser;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.components.BaseFragment;

import java.util.List;

public class AdBannerFragment extends BaseFragment {

    protected void launchBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> matches;
        matches = context.getPackageManager().queryIntentActivities(intent, 0);

        // With no handler the URL is only logged to Crashlytics and is not opened. A single
        // handler gets the intent directly, and several go through PopularBrowser.
        if (matches.size() == 0) {
            Crashlytics.logException(
                    new Exception("There's any app that can open the ad: " + url)
            );
        } else if (matches.size() == 1) {
            startActivity(intent);
        } else {
            PopularBrowser popularBrowser = new PopularBrowser(context);
            popularBrowser.open(url);
        }
    }

}
