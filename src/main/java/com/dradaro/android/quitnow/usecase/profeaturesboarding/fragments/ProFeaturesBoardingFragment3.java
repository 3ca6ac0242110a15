/*
 * Fragment shown at position 3 of the pro-features adapter; createInstance takes no arguments and
 * onCreateView just inflates fragment_pro_features_3.
 */
package com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;

public class ProFeaturesBoardingFragment3 extends Fragment {

    public static ProFeaturesBoardingFragment3 createInstance() {
        return new ProFeaturesBoardingFragment3();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container for layout parameters but not attached, since the fragment
        // framework attaches the view it returns.
        View v = inflater.inflate(R.layout.fragment_pro_features_3, container, false);
        return v;
    }
}
