/*
 * Position-2 page of the pro-features adapter: a fresh fragment from createInstance that inflates
 * fragment_pro_features_2, with no arguments or state.
 */
package com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;

public class ProFeaturesBoardingFragment2 extends Fragment {

    public static ProFeaturesBoardingFragment2 createInstance() {
        return new ProFeaturesBoardingFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot false: the framework inserts the returned view into container, and
        // attaching here would add it twice.
        View v = inflater.inflate(R.layout.fragment_pro_features_2, container, false);
        return v;
    }
}
