package com.dradaro.android.quitnow.base.util;

import android.content.Context;

import com.QuaraRio.dejaloYa.util.AnalyticsHelper;
import com.mobeleader.sps.SpsListener;

/**
 * The app's listener of a Mobeleader banner: what the banner did goes to analytics, under the
 * banner's number. Subclasses add their own handling after calling these.
 */
public class CustomSpsListener implements SpsListener {

    private static final String CATEGORY = "Mobeleader";

    private final Context context;
    private final int bannerNumber;

    public CustomSpsListener(Context context, int bannerNumber) {
        this.context = context;
        this.bannerNumber = bannerNumber;
    }

    @Override
    public void onAdShow() {
        AnalyticsHelper.sendEvent(context, CATEGORY, "Banner " + bannerNumber, "Shown");
    }

    @Override
    public void onAdNotShow() {
        AnalyticsHelper.sendEvent(context, CATEGORY, "Banner " + bannerNumber, "Not shown");
    }

    @Override
    public void onError(String error) {
        AnalyticsHelper.sendEvent(context, CATEGORY, "Banner " + bannerNumber, "Error: " + error);
    }
}
