/*
 * Last page, position 4, of the pro-features adapter; a stateless fragment that only inflates
 * fragment_pro_features_4 when its view is created.
 */
package com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;

public class ProFeaturesBoardingFragment4 extends Fragment {

    public static ProFeaturesBoardingFragment4 createInstance() {
        return new ProFeaturesBoardingFragment4();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment framework; passing true would place the
        // view in container twice.
        View v = inflater.inflate(R.layout.fragment_pro_features_4, container, false);
        return v;
    }
}
