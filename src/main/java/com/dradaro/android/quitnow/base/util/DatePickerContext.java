package com.dradaro.android.quitnow.base.util;

import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;

/**
 * The context a DatePickerDialog is built on. The Lollipop material date picker crashes on some
 * devices; there the dialog gets the Holo picker instead.
 */
public class DatePickerContext {

    public static Context wrap(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        }
        return context;
    }
}
