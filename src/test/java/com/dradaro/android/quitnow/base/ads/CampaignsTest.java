/*
 * Posts a fixed list of four campaigns to the server given by the quitnow.server.url system
 * property, then runs UpdateFewladsConfigurationJob to fetch them into PrefsManager.
 * CampaignLoader then builds the queue from the default locale's country and language, the last
 * known GPS location, the active network and the pro flag. The community screen tests check that
 * BannerManagerFragment shows the first queued banner, and the next one when AdNetworkStandIn has
 * no fill.
 */
package com.dradaro.android.quitnow.base.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.ProBillingHelper;
import com.QuaraRio.dejaloYa.ProUtil;
import com.dradaro.android.quitnow.base.ads.bean.CampaignConfiguration;
import com.dradaro.android.quitnow.base.ads.fragment.BannerManagerFragment;
import com.dradaro.android.quitnow.base.ads.fragment.CampaignLoader;
import com.dradaro.android.quitnow.base.ads.fragment.adnetworks.BannerAdMobFragment;
import com.dradaro.android.quitnow.base.ads.fragment.custom.RateBannerFragment;
import com.dradaro.android.quitnow.base.ads.fragment.quitnow.BannerGetProFragment;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;
import com.google.android.gms.ads.AdNetworkStandIn;
import com.dradaro.android.quitnow.base.ads.task.UpdateFewladsConfigurationJob;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The banner campaigns: their list comes from the server set for this machine (the stand-in
 * that build/test.sh starts), and the queue the banner manager shows from keeps the campaigns
 * whose filters match the device, heaviest first.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignsTest {

    /**
     * Weights 1, 5, 3 and 9 set the order. quitnowRate needs country US or GB and language en, and
     * admob needs ES or MX plus a network. quitnowShirt needs a location within radius 20000 of
     * its point, while quitnowBePro has no filter.
     */
    private static final String CAMPAIGNS = "["
            + "{\"key\":\"quitnowBePro\",\"networkNeeded\":false,\"weight\":1},"
            + "{\"key\":\"admob\",\"networkNeeded\":true,\"weight\":5,\"filterCountryCode\":[\"ES\",\"MX\"]},"
            + "{\"key\":\"quitnowRate\",\"networkNeeded\":false,\"weight\":3,\"filterCountryCode\":[\"US\",\"GB\"],\"filterLanguages\":[\"en\"]},"
            + "{\"key\":\"quitnowShirt\",\"networkNeeded\":false,\"weight\":9,\"filterLocation\":"
            + "[{\"filterLatitude\":41.39,\"filterLongitude\":2.17,\"filterLocationRadius\":20000}]}]";

    /**
     * Captured at construction so tearDown can restore the default locale the tests change.
     */
    private final Locale defaultLocale = Locale.getDefault();
    private Application app;

    @Before
    public void setUp() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        ProUtil.setPreferences(PreferenceManager.getDefaultSharedPreferences(app));
        ProUtil.setProFeaturesBlocked(app);
        // execute blocks until the server answers, so the job that follows reads the list just
        // posted.
        new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("quitnow.server.url") + "/_test/doc?path=/quitnow/configuration/fewlads-configuration")
                .post(RequestBody.create(MediaType.parse("application/json"), CAMPAIGNS)).build()).execute();
        // onRun is called directly, so the fetch finishes in this thread before any test body
        // runs.
        new UpdateFewladsConfigurationJob().onRun();
    }

    @After
    public void tearDown() {
        Locale.setDefault(defaultLocale);
        AdNetworkStandIn.reset();
    }

    /** The banner the community screen shows once the ad network has answered. */
    private static Fragment communityBannerIn(Locale locale) {
        // The locale is set before the activity is built so the banner manager queues for it.
        Locale.setDefault(locale);
        CommunityActivityV2 community = Robolectric.buildActivity(CommunityActivityV2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The manager sits in frame_ad_view, and the banner it picks sits in its own child frame
        // fl_banner.
        BannerManagerFragment manager = (BannerManagerFragment) community.getSupportFragmentManager().findFragmentById(R.id.frame_ad_view);
        return manager.getChildFragmentManager().findFragmentById(R.id.fl_banner);
    }

    private static List<String> queueIn(Locale locale) {
        Locale.setDefault(locale);
        List<String> keys = new ArrayList<>();
        for (CampaignConfiguration campaign : new CampaignLoader(new ProBillingHelper()).load()) {
            keys.add(campaign.key);
        }
        return keys;
    }

    @Test
    public void theServedCampaignsAreFilteredByCountryAndLanguage() {
        assertEquals(4, PrefsManager.getFewladsConfiguration().size());

        // Spain matches admob but not quitnowRate, quitnowShirt drops with no nearby location, and
        // quitnowBePro stays; weight puts 5 before 1.
        assertEquals(List.of("admob", "quitnowBePro"), queueIn(new Locale("es", "ES")));
        assertEquals(List.of("quitnowRate", "quitnowBePro"), queueIn(Locale.US));
        // es_US has the US country but not the en language, so only the unfiltered campaign is
        // left.
        assertEquals(List.of("quitnowBePro"), queueIn(new Locale("es", "US")));
    }

    @Test
    public void locationNetworkAndProStatusLeaveCampaignsOut() {
        Locale spain = new Locale("es", "ES");
        Location barcelona = new Location(LocationManager.GPS_PROVIDER);
        barcelona.setLatitude(41.40);
        barcelona.setLongitude(2.18);
        barcelona.setTime(1000);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, barcelona);
        // 41.40, 2.18 lies inside the radius around 41.39, 2.17, so quitnowShirt joins the queue
        // and leads at weight 9.
        assertEquals(List.of("quitnowShirt", "admob", "quitnowBePro"), queueIn(spain));

        barcelona.setLatitude(40.42);           // Madrid, 500 km away
        barcelona.setLongitude(-3.70);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, barcelona);
        assertEquals(List.of("admob", "quitnowBePro"), queueIn(spain));

        // With no active network, admob drops out as the only campaign that needs one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(List.of("quitnowBePro"), queueIn(spain));

        ProUtil.setProFeaturesUnlocked(app);
        // Unlocking pro removes even the go-pro campaign.
        assertEquals(List.of(), queueIn(spain));
    }

    @Test
    public void theCommunityScreenShowsTheQueuedBannerAndTheNextOneWhenTheAdNetworkHasNoAd() {
        // The US queue starts with quitnowRate, so its banner shows.
        assertEquals(RateBannerFragment.class, communityBannerIn(Locale.US).getClass());
        // Spain: AdMob first; the network has no ad, so the next campaign (go pro) shows.
        assertEquals(BannerGetProFragment.class, communityBannerIn(new Locale("es", "ES")).getClass());
        assertEquals(List.of(), AdNetworkStandIn.getFilledUnits());

        AdNetworkStandIn.setFill(true);
        Fragment admob = communityBannerIn(new Locale("es", "ES"));
        assertEquals(BannerAdMobFragment.class, admob.getClass());
        // With fill on, the one filled unit is the chat banner unit's string resource.
        assertEquals(List.of(app.getString(R.string.admob_banner_chat)), AdNetworkStandIn.getFilledUnits());
        // The loaded ad view is the single child inside the fragment's first child frame.
        assertEquals(1, ((FrameLayout) ((android.view.ViewGroup) admob.getView()).getChildAt(0)).getChildCount());
    }
}
