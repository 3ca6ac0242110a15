/*
 * Hosts a fixed-height native express ad whose ad unit comes from the EXTRA_BANNER_ID argument.
 * onCreate maps the id much as the plain banner does, but to native ad unit strings. onCreateView
 * measures the screen width in dp and builds and loads the ad only when that width is between 280
 * and 1200 and an ad unit was found. In every other case, and on a later load failure, it calls
 * the inherited failure listener with this fragment.
 */
package com.dradaro.android.quitnow.base.ads.fragment.adnetworks;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.QuaraRio.dejaloYa.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativeBannerAdMobFragment extends FailableBannerFragment {

    public static final String EXTRA_BANNER_ID = "banner_id";

    public static final int BANNER_ACHIEVEMENTS = 0;
    public static final int BANNER_CHAT = 1;
    public static final int BANNER_HEALTH_IMPROVEMENTS = 3;

    private static final int BANNER_UNKNOWN = 42;

    /**
     * Bounds in dp on the ad width; a width outside them skips the ad entirely.
     */
    private static final int MIN_WIDTH = 280;
    private static final int MAX_WIDTH = 1200;
    /**
     * Fixed ad height in dp, combined with the measured width to form the custom AdSize.
     */
    private static final int ADVIEW_HEIGHT_DPS = 80;

    private String adUnitId = null;


    public static NativeBannerAdMobFragment newInstance() {
        return new NativeBannerAdMobFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments leave the id at 42, which maps to no ad unit and ends in the failure
        // branch below.
        int bannerID = BANNER_UNKNOWN;
        Bundle args = getArguments();
        if (args != null) {
            bannerID = args.getInt(EXTRA_BANNER_ID, BANNER_UNKNOWN);
        }

        if (bannerID == BANNER_ACHIEVEMENTS) {
            adUnitId = getString(R.string.admob_banner_native_achievements);
            Log.i("ADMOB", "Native Achievements");
        } else if (bannerID == BANNER_CHAT) {
            adUnitId = getString(R.string.admob_banner_native_chat);
            Log.i("ADMOB", "Native Chat");
        } else if (bannerID == BANNER_HEALTH_IMPROVEMENTS) {
            adUnitId = getString(R.string.admob_banner_native_health_improvements);
            Log.i("ADMOB", "Native Health improvement");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout layoutView =
                (LinearLayout) inflater.inflate(R.layout.banner_admob, container, false);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts the pixel width to dp by dividing by density and truncating. For example, 1080
        // px at density 3.0 gives 360 dp, which is inside the bounds, while 720 px at density 3.0
        // gives 240 dp, which is below 280, so the ad is skipped.
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);

        if (MIN_WIDTH <= adWidth && adWidth <= MAX_WIDTH && adUnitId != null) {
            // Create a NativeExpressAdView and set the ad unit ID.
            NativeExpressAdView adView = new NativeExpressAdView(getContext());
            adView.setAdUnitId(adUnitId);
            // The size is in dp, so the ad spans the full screen width at an 80 dp height.
            adView.setAdSize(new AdSize(adWidth, ADVIEW_HEIGHT_DPS));


            AdRequest adRequest;
            adRequest =
                    new AdRequest.Builder()
                            .addTestDevice("1B7D0512CD2FDCA6E719C4B9576E9971")
                            .addTestDevice("49516341F1519A71BB746123BAF45A5C")
                            .addTestDevice("D22DCC4DBC4123ACDFCAC72F77D902C7")
                            .addTestDevice("B23EEE21210D45B8DDBC6B33BF41D12B")
                            .build();

            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                                     @Override
                                     public void onAdFailedToLoad(int i) {
                                         super.onAdFailedToLoad(i);
                                         if (onFailLoadingAdListener != null) {
                                             onFailLoadingAdListener.onFailLoadingAd(NativeBannerAdMobFragment.this);
                                         }
                                     }
                                 }
            );
            // Add the NativeExpressAdView to the view hierarchy.
            layoutView.addView(adView);
        } else {
            // Unlike BannerAdMobFragment, an unknown id or an out-of-range width is reported as a
            // failure right away during view creation, before any load is tried.
            if (onFailLoadingAdListener != null) {
                onFailLoadingAdListener.onFailLoadingAd(NativeBannerAdMobFragment.this);
            }
        }
        return layoutView;
    }
}
