package com.dradaro.android.quitnow.base.customview.base;

import android.view.View;

public class RtlUtil {

    /**
     * True when the view lays out right to left, as for Arabic or Hebrew.
     */
    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
