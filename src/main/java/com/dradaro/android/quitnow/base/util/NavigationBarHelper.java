package com.dradaro.android.quitnow.base.util;

import android.content.Context;

/**
 * Height of the system navigation bar, from the platform's dimension; 0 when it has none.
 */
public class NavigationBarHelper {

    private final Context context;

    public NavigationBarHelper(Context context) {
        this.context = context;
    }

    public int getNavigationBarHeight() {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
