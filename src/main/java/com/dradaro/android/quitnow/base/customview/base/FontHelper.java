package com.dradaro.android.quitnow.base.customview.base;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces of the app's text. A font type is a Typeface style (NORMAL, BOLD, ITALIC,
 * BOLD_ITALIC); any other value gives the normal style.
 */
public class FontHelper {

    public static Typeface getTypeface(Context context, int fontType) {
        int style = fontType >= Typeface.NORMAL && fontType <= Typeface.BOLD_ITALIC ? fontType : Typeface.NORMAL;
        return Typeface.create(Typeface.SANS_SERIF, style);
    }

    public static Typeface typeface(Context context, int style) {
        return getTypeface(context, style);
    }
}
