/*
 * Shows an in-house banner that invites the user to the pro version. One of three titles is picked
 * at random, and the body text depends on which activity hosts the banner. A tap tracks the
 * opening of the pro features boarding, with the source Banner and the host screen name, then
 * launches that boarding screen through RippleDelayedRunner.
 */
package com.dradaro.android.quitnow.base.ads.fragment.quitnow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.ads.fragment.AdBannerFragment;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;
import com.dradaro.android.quitnow.usecase.achievements.AchievementsActivity;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;
import com.dradaro.android.quitnow.usecase.health.HealthActivity;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.ProFeaturesBoardingActivity;

import java.util.Random;

public class BannerGetProFragment extends AdBannerFragment {
    public static final String TRACKER_FEWLADS_QN_PRO_BANNER = "quitnow_android_banner_bepro";
    private String[] bannerGetProTitles;
    /**
     * Set once in onCreateView from the host activity's type and read later by the click listener.
     */
    private String screenNameForTracking;

    public static BannerGetProFragment newInstance() {
        return new BannerGetProFragment();
    }

    private TextView title;
    private TextView description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's return value is ignored; only this fragment's own inflated layout is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.banner_get_pro, container, false);

        bannerGetProTitles = new String[]{
            getResources().getString(R.string.banner_get_pro_version_1),
            getResources().getString(R.string.banner_get_pro_version_2),
            getResources().getString(R.string.banner_get_pro_version_3)
        };

        //random title
        Random rand = new Random();
        // nextInt(3) yields 0, 1 or 2, which match the three indices of bannerGetProTitles; adding
        // a title means raising this bound too.
        int randomInt = rand.nextInt(3);

        title = (TextView) v.findViewById(R.id.tv_banner_title);
        title.setText(bannerGetProTitles[randomInt]);

        description = (TextView) v.findViewById(R.id.tv_banner_body);

        // A host that is none of these four types keeps the layout's own body text and leaves
        // screenNameForTracking null, and the click handler passes that null to the tracker.
        if (getActivity() instanceof MainActivityV2) {
            description.setText(getString(R.string.banner_get_pro_main));
            screenNameForTracking = "Main";
        } else if (getActivity() instanceof AchievementsActivity) {
            description.setText(getString(R.string.banner_get_pro_achievements));
            screenNameForTracking = "Achievements";
        } else if (getActivity() instanceof HealthActivity) {
            description.setText(getString(R.string.banner_get_pro_health));
            screenNameForTracking = "Health";
        } else if (getActivity() instanceof CommunityActivityV2) {
            description.setText(getString(R.string.banner_get_pro_community));
            screenNameForTracking = "Community";
        }

        v.findViewById(R.id.banner_fragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //I send the event to the tracker
                tracker.trackOpenProFeaturesBoarding("Banner", screenNameForTracking);

                // getActivity() is read when the delayed Runnable runs, not at click time.
                RippleDelayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProFeaturesBoardingActivity.launch(getActivity());
                    }
                });
            }
        });

        return v;
    }
}
