package com.dradaro.android.quitnow.base.ads.listener;

import android.support.v4.app.Fragment;

public interface OnFailLoadingAdListener {
    public void onFailLoadingAd(Fragment fragment);
}
