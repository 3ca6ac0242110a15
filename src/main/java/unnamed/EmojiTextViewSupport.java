/*
 * Keeps a TextView's emoji support in step with an enabled flag. setEnabled updates the flag and
 * then re-applies both the view's transformation method and its input filter array, so the emoji
 * wrapper and the emoji filter are added or removed together. getFilters and
 * wrapTransformationMethod do not touch the view; each returns either its argument or a
 * replacement chosen by the current flag. setAllCaps re-wraps only when caps are being turned on.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextViewSupport extends EmojiHelperBase {

    public final TextView textView;
    public final EmojiFilter emojiFilter;
    public boolean enabled;

    public EmojiTextViewSupport(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.emojiFilter = new EmojiFilter(textView);
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        // When disabled, every EmojiFilter is removed, not only this helper's own instance.
        // Positions are collected first so the result array can be sized exactly; for example, [A,
        // E, B] with E an EmojiFilter gives [A, B].
        if (!this.enabled) {
            SparseArray sparseArray = new SparseArray(1);
            for (int i = 0; i < inputFilterArr.length; i++) {
                InputFilter inputFilter = inputFilterArr[i];
                if (inputFilter instanceof EmojiFilter) {
                    sparseArray.put(i, inputFilter);
                }
            }
            int size = sparseArray.size();
            // If there is nothing to remove, the caller's array is returned unchanged.
            if (size == 0) {
                return inputFilterArr;
            }
            int length = inputFilterArr.length;
            InputFilter[] inputFilterArr2 = new InputFilter[length - size];
            int i2 = 0;
            for (int i3 = 0; i3 < length; i3++) {
                if (sparseArray.indexOfKey(i3) < 0) {
                    inputFilterArr2[i2] = inputFilterArr[i3];
                    i2++;
                }
            }
            return inputFilterArr2;
        }
        // When enabled, the filter is appended only if this exact instance is absent, so repeated
        // calls never add it twice. A different EmojiFilter object does not count as present.
        int length2 = inputFilterArr.length;
        int i4 = 0;
        while (true) {
            EmojiFilter filter = this.emojiFilter;
            if (i4 >= length2) {
                InputFilter[] inputFilterArr3 = new InputFilter[inputFilterArr.length + 1];
                System.arraycopy(inputFilterArr, 0, inputFilterArr3, 0, length2);
                inputFilterArr3[length2] = filter;
                return inputFilterArr3;
            }
            if (inputFilterArr[i4] != filter) {
                i4++;
            } else {
                return inputFilterArr;
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setAllCaps(boolean z) {
        if (z) {
            TextView textView = this.textView;
            textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setEnabled(boolean z) {
        // The flag is set before both updates because each of them reads it; the transformation
        // method is applied before the filters.
        this.enabled = z;
        TextView textView = this.textView;
        textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        textView.setFilters(getFilters(textView.getFilters()));
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (this.enabled) {
            if (transformationMethod instanceof EmojiTransformation) {
                return transformationMethod;
            }
            // An existing emoji wrapper is returned as it is, so wrapping never nests, and
            // password transformations are left unwrapped.
            if (transformationMethod instanceof PasswordTransformationMethod) {
                return transformationMethod;
            }
            return new EmojiTransformation(transformationMethod);
        }
        // Disabling removes one level of wrapping and restores the method the emoji wrapper was
        // built around.
        if (transformationMethod instanceof EmojiTransformation) {
            return ((EmojiTransformation) transformationMethod).original;
        }
        return transformationMethod;
    }
}
