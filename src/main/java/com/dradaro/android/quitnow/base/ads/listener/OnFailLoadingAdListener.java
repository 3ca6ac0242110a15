/*
 * Callback handed the fragment whose ad failed to load.
 */
package com.dradaro.android.quitnow.base.ads.listener;

import androidx.fragment.app.Fragment;

public interface OnFailLoadingAdListener {
    public void onFailLoadingAd(Fragment fragment);
}
