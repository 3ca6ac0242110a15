/*
 * Shows the free-tier mentions screen, which lists no mentions and offers one button that leads to
 * the pro features boarding screen. The fragment keeps no state of its own, and the button is
 * wired each time the view is inflated.
 */
package com.dradaro.android.quitnow.usecase.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.components.BaseFragment;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.ProFeaturesBoardingActivity;

public class MentionsFragmentFree extends BaseFragment {

    public static MentionsFragmentFree newInstance() {
        MentionsFragmentFree fragment = new MentionsFragmentFree();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_community_mentions_free, container, false);

        rootView.findViewById(R.id.bt_bepro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The "Mentions" label records this screen as the source of the boarding visit,
                // before the activity opens.
                tracker.trackOpenProFeaturesBoarding("Mentions");
                ProFeaturesBoardingActivity.launch(getActivity());
            }
        });

        return rootView;
    }

}
