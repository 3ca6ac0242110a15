package com.dradaro.android.quitnow.base.ads.fragment.custom;

import androidx.fragment.app.Fragment;

/**
 * The banner of the quitnowRate campaign: it asks the user to rate the app in the store.
 */
public class RateBannerFactory {

    public static Fragment create() {
        return new RateBannerFragment();
    }
}
