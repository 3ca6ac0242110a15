/*
 * Passes a font type straight to FontHelper, which turns unknown types into the normal style.
 */
package com.dradaro.android.quitnow.base.customview.base;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {

    public static Typeface get(Context context, int fontType) {
        return FontHelper.getTypeface(context, fontType);
    }
}
