package com.shared.base.android.app.text;

import com.QuaraRio.dejaloYa.R;

/**
 * The text shown instead of a pro-only achievement's detail while pro is locked.
 */
public class LockedTextResource {

    public static int getResId() {
        return R.string.ach_locked_detail;
    }
}
