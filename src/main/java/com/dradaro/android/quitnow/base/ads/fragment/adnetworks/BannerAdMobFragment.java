/*
 * Hosts one Google Mobile Ads smart banner whose ad unit is chosen by an int argument under
 * EXTRA_BANNER_ID. onCreate maps that id to an ad unit string resource. onCreateView then builds
 * the AdView, loads it and adds it to the inflated layout. The pause, resume and destroy callbacks
 * pass the fragment lifecycle on to that view, and load failures go to the listener inherited from
 * FailableBannerFragment. An unknown or missing id leaves adUnitId null, so the layout is returned
 * empty and no failure is reported.
 */
package com.dradaro.android.quitnow.base.ads.fragment.adnetworks;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.QuaraRio.dejaloYa.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdMobFragment extends FailableBannerFragment {

    public static final String EXTRA_BANNER_ID = "banner_id";

    public static final int BANNER_ACHIEVEMENTS = 0;
    public static final int BANNER_CHAT = 1;
    public static final int BANNER_HEALTH_IMPROVEMENTS = 3;

    /**
     * Fallback for when there are no arguments or no id; it matches none of the three banner
     * constants, so no ad unit is picked.
     */
    private static final int BANNER_UNKNOWN = 42;

    private String adUnitId = null;

    private AdView bannerView = null;


    public static BannerAdMobFragment newInstance() {
        return new BannerAdMobFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the fragment comes only from newInstance() with no arguments, bannerID stays 42 and
        // adUnitId stays null.
        int bannerID = BANNER_UNKNOWN;
        Bundle args = getArguments();
        if (args != null) {
            bannerID = args.getInt(EXTRA_BANNER_ID, BANNER_UNKNOWN);
        }

        if (bannerID == BANNER_ACHIEVEMENTS) {
            adUnitId = getString(R.string.admob_banner_achievements);
            Log.i("ADMOB", "Achievements");
        } else if (bannerID == BANNER_CHAT) {
            adUnitId = getString(R.string.admob_banner_chat);
            Log.i("ADMOB", "Chat");
        } else if (bannerID == BANNER_HEALTH_IMPROVEMENTS) {
            adUnitId = getString(R.string.admob_banner_health_improvements);
            Log.i("ADMOB", "Health improvement");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout layoutView =
                (LinearLayout) inflater.inflate(R.layout.banner_admob, container, false);

        // Skipping this branch keeps bannerView null, and the lifecycle methods below check for
        // that before using it.
        if (adUnitId != null) {
            bannerView = new AdView(getContext());
            bannerView.setAdUnitId(adUnitId);
            // With SMART_BANNER the SDK sizes the banner to the screen width.
            bannerView.setAdSize(AdSize.SMART_BANNER);

            AdRequest adRequest =
                    new AdRequest.Builder()
                            .addTestDevice("1B7D0512CD2FDCA6E719C4B9576E9971")
                            .addTestDevice("49516341F1519A71BB746123BAF45A5C")
                            .addTestDevice("D22DCC4DBC4123ACDFCAC72F77D902C7")
                            .addTestDevice("B23EEE21210D45B8DDBC6B33BF41D12B")
                            .build();


            bannerView.loadAd(adRequest);
            // On a load failure this fragment's listener is told, with this fragment passed as
            // the one that failed.
            bannerView.setAdListener(new AdListener() {
                                         @Override
                                         public void onAdFailedToLoad(int i) {
                                             super.onAdFailedToLoad(i);
                                             if (onFailLoadingAdListener != null) {
                                                 onFailLoadingAdListener.onFailLoadingAd(
                                                         BannerAdMobFragment.this);
                                             }
                                         }
                                     }
            );
            layoutView.addView(bannerView);
        }
        return layoutView;
    }

    @Override
    public void onPause() {
        // The view is paused before super and resumed after super, so the ad runs only while the
        // fragment is resumed.
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling the field after destroy keeps a later onPause or onResume from reaching a
        // destroyed view when the fragment outlives its view.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        super.onDestroyView();
    }
}
