/*
 * Defines a radio button that takes its typeface from an integer font attribute in layout XML. It
 * reads the attribute from the CustomFontTextView styleable and passes the value to FontHelper.
 */
package com.dradaro.android.quitnow.base.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.customview.base.FontHelper;

public class CustomFontRadioButton extends AppCompatRadioButton {

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    private void applyCustomFont(AttributeSet attrs) {
        int fontType = 0;
        // Skips the font lookup in the layout preview, so the default typeface is kept there.
        if (isInEditMode()) {
            return;
        }

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            // Reads the first attribute of the styleable, falling back to -1 when the XML leaves
            // it out.
            fontType = typedArray.getInt(0, -1);

            Typeface customFont = FontHelper.getTypeface(getContext(), fontType);
            setTypeface(customFont);

            // Recycled only after the value is read and applied.
            typedArray.recycle();
        }
    }

}
