// Stand-in for the Google Mobile Ads native express view: a banner view like AdView.java.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
