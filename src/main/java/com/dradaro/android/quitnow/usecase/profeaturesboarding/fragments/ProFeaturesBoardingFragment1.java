/*
 * Page fragment for position 1 of the pro-features adapter; it carries no state or arguments and
 * only inflates fragment_pro_features_1.
 */
package com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;

public class ProFeaturesBoardingFragment1 extends Fragment {

    public static ProFeaturesBoardingFragment1 createInstance() {
        return new ProFeaturesBoardingFragment1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container is passed only so the layout parameters of the root resolve against it;
        // attaching is left to the fragment framework.
        View v = inflater.inflate(R.layout.fragment_pro_features_1, container, false);
        return v;
    }
}
