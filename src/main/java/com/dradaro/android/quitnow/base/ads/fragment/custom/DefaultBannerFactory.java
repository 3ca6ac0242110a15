package com.dradaro.android.quitnow.base.ads.fragment.custom;

import androidx.fragment.app.Fragment;

import com.dradaro.android.quitnow.base.ads.fragment.quitnow.BannerGetProFragment;

/**
 * The house banner shown when no campaign has a banner of its own: the offer to go pro.
 */
public class DefaultBannerFactory {

    public static Fragment create() {
        return BannerGetProFragment.newInstance();
    }
}
