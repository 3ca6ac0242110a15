package com.QuaraRio.dejaloYa;

import android.content.Context;

/**
 * Tells whether the pro features can still be bought in this app, so that offers to buy them
 * are left out where they make no sense.
 */
public class ProBillingHelper {

    /**
     * A free user of the free package can buy; a pro user, or the paid package, cannot.
     */
    public boolean canBuyPro(Context context) {
        return !ProUtil.isQuitNowProPackage() && !ProUtil.isPro(context);
    }
}
