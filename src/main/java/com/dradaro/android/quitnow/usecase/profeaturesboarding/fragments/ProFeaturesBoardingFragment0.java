/*
 * Page fragment that createInstance builds with no arguments. onCreateView inflates
 * fragment_pro_features_0 and returns the view unattached.
 */
package com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;

public class ProFeaturesBoardingFragment0 extends Fragment {

    public static ProFeaturesBoardingFragment0 createInstance() {
        return new ProFeaturesBoardingFragment0();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; true would add it a second time.
        View v = inflater.inflate(R.layout.fragment_pro_features_0, container, false);
        return v;
    }
}
