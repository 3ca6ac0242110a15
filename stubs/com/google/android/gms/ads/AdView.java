// Stand-in for the Google Mobile Ads banner view (play-services-ads, not served by any registry
// here). No ad network is reached: each loadAd asks AdNetworkStandIn, which has no ad unless a
// test said so. With none the view stays empty and the listener, if one is set when the load
// runs, is told that no ad was had; with one the view shows a plain "Ad" label and the listener
// is told it loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
        post(new Runnable() {
            @Override
            public void run() {
                if (AdNetworkStandIn.fill(adUnitId)) {
                    TextView creative = new TextView(getContext());
                    creative.setText("Ad");
                    creative.setGravity(Gravity.CENTER);
                    creative.setTextColor(Color.BLACK);
                    creative.setBackgroundColor(Color.rgb(255, 236, 179));
                    addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT,
                            (int) (50 * getResources().getDisplayMetrics().density)));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** The request of the last loadAd, null before any. */
    public AdRequest getLastRequest() {
        return lastRequest;
    }

    /** Pausing, resuming and destroying the banner hold nothing here: it has no timers or web view. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
