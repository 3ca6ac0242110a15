// Stand-in for Google's mediation test suite (com.google.android.ads:mediation-test-suite, not
// served by any registry here), the screen that checks the app's ad network integrations. The app's
// ads come from the ad network stand-in, with no network adapters to check: launching says so.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.widget.Toast;

public final class MediationTestSuite {

    public static final String NO_NETWORKS = "Mediation test suite: no ad network adapters to check (ads come from the ad network stand-in)";

    private MediationTestSuite() {
    }

    public static void launch(Context context) {
        Toast.makeText(context, NO_NETWORKS, Toast.LENGTH_LONG).show();
    }
}
