/*
 * Uses Typeface.DEFAULT_BOLD as its typeface and shows an icon as a one-character text.
 */
package com.dradaro.android.quitnow.base.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows one glyph of the icon set, chosen by its character code.
 */
public class IconView extends AppCompatTextView {

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(context));
    }

    public void setIcon(int code) {
        // The code is narrowed to a single char, so it must lie in 0 to 0xFFFF; for example 0xE001
        // becomes a one-character string.
        setText(String.valueOf((char) code));
    }

    /**
     * Returns the same typeface for any context.
     */
    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface typeface(Context context) {
        return getTypeface(context);
    }
}
