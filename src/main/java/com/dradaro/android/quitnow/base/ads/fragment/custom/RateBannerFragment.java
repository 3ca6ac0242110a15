/*
 * Inflates the rate banner and sends taps to the store page through RatingNavigator.
 */
package com.dradaro.android.quitnow.base.ads.fragment.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.navigation.RatingNavigator;
import com.dradaro.android.quitnow.base.ads.fragment.AdBannerFragment;

/**
 * Asks the user to rate the app; a tap opens the app's page in the store.
 */
public class RateBannerFragment extends AdBannerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's onCreateView is still run, but the view it returns is dropped in favour
        // of the banner layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.banner_rate, container, false);
        v.findViewById(R.id.banner_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Banner" is passed as the source of the rating request.
                RatingNavigator.openRateApp(getActivity(), "Banner");
            }
        });
        return v;
    }
}
