package com.dradaro.android.quitnow.base.ads.fragment.adnetworks;

import androidx.fragment.app.Fragment;

import com.dradaro.android.quitnow.base.ads.listener.OnFailLoadingAdListener;

abstract public class FailableBannerFragment extends Fragment {

    /**
     * Per instance, so each banner reports to the listener set on it.
     */
    protected OnFailLoadingAdListener onFailLoadingAdListener;

    public void setOnFailLoadingAdListener(OnFailLoadingAdListener onFailLoadingAdListener) {
        this.onFailLoadingAdListener = onFailLoadingAdListener;
    }

}
