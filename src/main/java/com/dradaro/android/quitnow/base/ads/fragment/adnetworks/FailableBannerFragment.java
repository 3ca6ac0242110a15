package com.dradaro.android.quitnow.base.ads.fragment.adnetworks;

import androidx.fragment.app.Fragment;

import com.dradaro.android.quitnow.base.ads.listener.OnFailLoadingAdListener;

abstract public class FailableBannerFragment extends Fragment {

    /**
     * Static, so the listener set last is shared by every instance of every subclass.
     */
    protected static OnFailLoadingAdListener onFailLoadingAdListener;

    public void setOnFailLoadingAdListener(OnFailLoadingAdListener onFailLoadingAdListener) {
        this.onFailLoadingAdListener = onFailLoadingAdListener;
    }

}
