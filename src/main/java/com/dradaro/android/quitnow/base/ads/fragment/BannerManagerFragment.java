/*
 * Shows one banner at a time in R.id.fl_banner, choosing from a queue of campaigns that
 * CampaignLoader reloads on each resume while pro is not unlocked. Campaigns are taken from the
 * front: an AdMob campaign shows a fragment that calls onFailLoadingAd if its ad fails, which
 * moves on to the next campaign. A rate campaign shows the rate banner, and any other key or an
 * empty queue shows the default banner. For example, with [admob, admob], the first AdMob banner
 * shows on resume, the first failure shows the second, and the next failure shows the default
 * banner.
 */
package com.dradaro.android.quitnow.base.ads.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.QuaraRio.dejaloYa.ProBillingHelper;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.ads.bean.CampaignConfiguration;
import com.dradaro.android.quitnow.base.ads.bean.CampaignConfigurationList;
import com.dradaro.android.quitnow.base.ads.fragment.adnetworks.BannerAdMobFragment;
import com.dradaro.android.quitnow.base.ads.fragment.custom.DefaultBannerFactory;
import com.dradaro.android.quitnow.base.ads.fragment.custom.RateBannerFactory;
import com.dradaro.android.quitnow.usecase.achievements.AchievementsActivity;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;
import com.dradaro.android.quitnow.base.ads.listener.OnFailLoadingAdListener;
import com.dradaro.android.quitnow.usecase.health.HealthActivity;

public class BannerManagerFragment extends Fragment implements OnFailLoadingAdListener {

    /**
     * Null until the first onResume that is not pro; pollCampaign treats null like an empty queue.
     */
    private CampaignConfigurationList campaigns = null;
    private View bannerView;

    @Override
    public void onResume() {
        super.onResume();
        // Pro users get no banners; otherwise the queue is reloaded in full each time onResume runs.
        if (! ProUtil.isProUnlocked()) {
            campaigns = new CampaignLoader(new ProBillingHelper()).load();
            showNextCampaign();
        }
    }

    /**
     * Removes and returns the head of the queue, so each campaign is tried at most once per load;
     * returns null when nothing is left.
     */
    private CampaignConfiguration pollCampaign() {
        if(campaigns == null || campaigns.isEmpty()){
            return null;
        } else {
            CampaignConfiguration campaign = campaigns.get(0);
            campaigns.remove(0);
            return campaign;
        }
    }

    @Override
    public void onFailLoadingAd(Fragment fragment) {
        showNextCampaign();
    }

    private void showNextCampaign(){
        // Checked again because this also runs from onFailLoadingAd, after the user may have gone
        // pro.
        if (! ProUtil.isProUnlocked()) {
            CampaignConfiguration campaignConfigurationToShow = pollCampaign();
            if (campaignConfigurationToShow != null) {
                switch (campaignConfigurationToShow.key) {
                    case CampaignConfiguration.KEY_ADMOB:
                        showAdmobBanner();
                        return;
                    case CampaignConfiguration.KEY_QN_RATE:
                        showRateBanner();
                        return;
                }
            }
            // Reached when the queue is empty or when the key is neither admob nor quitnowRate.
            showDefaultBanner();
        }
    }

    public void showAdmobBanner(){
        Fragment fragmentToReplaceWith;
        BannerAdMobFragment bannerFragment = BannerAdMobFragment.newInstance();
        // Registering this fragment is what lets a failed AdMob load move the queue forward.
        bannerFragment.setOnFailLoadingAdListener(this);
        Bundle bundle = new Bundle();
        FragmentActivity activity = getActivity();

        // banner_id is 0 in AchievementsActivity, 1 in CommunityActivityV2 and 3 in
        // HealthActivity; in any other activity the bundle has no banner_id.
        int bannerId;
        if(activity instanceof AchievementsActivity){
            bannerId = 0;
            bundle.putInt("banner_id", bannerId);
        }else if(activity instanceof CommunityActivityV2){
            bannerId = 1;
            bundle.putInt("banner_id", bannerId);
        }else if(activity instanceof HealthActivity){
            bannerId = 3;
            bundle.putInt("banner_id", bannerId);
        }

        bannerFragment.setArguments(bundle);
        fragmentToReplaceWith = bannerFragment;

        replaceBanner(fragmentToReplaceWith);
    }

    private void showRateBanner(){
        Fragment fragmentToReplaceWith = RateBannerFactory.create();
        replaceBanner(fragmentToReplaceWith);
    }

    public void showDefaultBanner(){
        Fragment fragmentToReplaceWith = DefaultBannerFactory.create();
        replaceBanner(fragmentToReplaceWith);
    }

    public void replaceBanner(Fragment fragment) {
        // Skipped unless the fragment is added, and any transaction exception is ignored. Either
        // way the old banner stays and no finish callback advances the queue.
        if (isAdded()){
            try {
                // The child fragment manager nests the banner inside this fragment, so it is
                // removed along with this fragment.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fl_banner, fragment);
                transaction.commit();
            } catch (Exception ignored){
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        bannerView = inflater.inflate(R.layout.fragment_banner, container, false);
        return bannerView;
    }

}
