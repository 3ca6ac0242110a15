/*
 * Reads the CustomFontTextView font attribute from the layout and applies FontHelper's typeface
 * when the view is built.
 */
package com.dradaro.android.quitnow.base.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.customview.base.FontHelper;

/**
 * A MultiAutoCompleteTextView in the app's font, chosen like CustomFontEditText's.
 */
public class CustomMultiAutoCompleteTextView extends MultiAutoCompleteTextView {

    public CustomMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in layout preview and when no attributes are given, so the view then keeps the
        // default typeface.
        if (!isInEditMode() && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            // Index 0 of the styleable; -1 when the attribute is missing, and FontHelper receives
            // that value as is.
            setTypeface(FontHelper.getTypeface(context, typedArray.getInt(0, -1)));
            typedArray.recycle();
        }
    }
}
