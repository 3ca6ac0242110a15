// Stand-in for the Mobeleader ad SDK's banner view (not served by any registry here). No ad
// network is reached: loadSps answers a moment later on the main thread that no ad is shown,
// unless a test's own call setFill(true) says the network has one; then the view shows a plain
// "Ad" label and the listener is told the ad shows.
package com.mobeleader.sps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SpsView extends FrameLayout {

    private static boolean fill = false;

    private SpsListener spsListener;

    public SpsView(Context context) {
        super(context);
    }

    public SpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static synchronized void setFill(boolean fillRequests) {
        fill = fillRequests;
    }

    private static synchronized boolean hasAd() {
        return fill;
    }

    public void setSpsListener(SpsListener spsListener) {
        this.spsListener = spsListener;
    }

    public void loadSps() {
        post(new Runnable() {
            @Override
            public void run() {
                if (hasAd()) {
                    TextView creative = new TextView(getContext());
                    creative.setText("Ad");
                    creative.setGravity(Gravity.CENTER);
                    creative.setTextColor(Color.BLACK);
                    creative.setBackgroundColor(Color.rgb(200, 230, 201));
                    addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT,
                            (int) (50 * getResources().getDisplayMetrics().density)));
                    if (spsListener != null) {
                        spsListener.onAdShow();
                    }
                } else if (spsListener != null) {
                    spsListener.onAdNotShow();
                }
            }
        });
    }
}
