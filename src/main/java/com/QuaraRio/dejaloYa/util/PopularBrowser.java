package com.QuaraRio.dejaloYa.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * Opens a link in a well-known browser when one of them can take it, so several matching apps
 * don't make the user choose; otherwise the system decides.
 */
public class PopularBrowser {

    private static final List<String> BROWSERS = Arrays.asList(
            "com.android.chrome", "org.mozilla.firefox", "com.sec.android.app.sbrowser",
            "com.opera.browser", "com.microsoft.emmx", "com.android.browser");

    private final Context context;

    public PopularBrowser(Context context) {
        this.context = context;
    }

    public void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String browser : BROWSERS) {
            for (ResolveInfo match : context.getPackageManager().queryIntentActivities(intent, 0)) {
                if (match.activityInfo.packageName.equals(browser)) {
                    intent.setClassName(match.activityInfo.packageName, match.activityInfo.name);
                    context.startActivity(intent);
                    return;
                }
            }
        }
        context.startActivity(intent);
    }
}
