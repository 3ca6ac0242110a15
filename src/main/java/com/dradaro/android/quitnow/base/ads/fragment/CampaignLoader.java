package com.dradaro.android.quitnow.base.ads.fragment;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProBillingHelper;
import com.dradaro.android.quitnow.base.ads.bean.CampaignConfiguration;
import com.dradaro.android.quitnow.base.ads.bean.CampaignConfigurationList;
import com.dradaro.android.quitnow.base.ads.bean.CampaignLocationFilter;

import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Builds the queue of banner campaigns for this device from the stored campaign configuration
 * (see UpdateFewladsConfigurationJob). A campaign is kept when each filter it sets matches: its
 * country codes hold the device's country, its languages the device's language, one of its
 * locations is within its radius (metres) of the device's last known location, and a device
 * online when it needs the network. Offers to go pro are kept only while pro can be bought. A
 * key seen twice is kept once. The queue runs from the heaviest weight down; equal weights keep
 * the configuration's order.
 */
public class CampaignLoader {

    private final ProBillingHelper proBillingHelper;

    public CampaignLoader(ProBillingHelper proBillingHelper) {
        this.proBillingHelper = proBillingHelper;
    }

    public CampaignConfigurationList load() {
        CampaignConfigurationList campaigns = new CampaignConfigurationList();
        CampaignConfigurationList configuration = PrefsManager.getFewladsConfiguration();
        if (configuration == null) {
            return campaigns;
        }
        Context context = PrefsManager.getContext();
        Locale locale = Locale.getDefault();
        Location location = lastKnownLocation(context);
        boolean online = isOnline(context);

        for (CampaignConfiguration campaign : configuration) {
            if (CampaignConfiguration.KEY_QN_BEPRO.equals(campaign.key) && !proBillingHelper.canBuyPro(context)) {
                continue;
            }
            if (Boolean.TRUE.equals(campaign.networkNeeded) && !online) {
                continue;
            }
            if (matches(campaign.filterCountryCode, locale.getCountry())
                    && matches(campaign.filterLanguages, locale.getLanguage())
                    && isNear(campaign.filterLocation, location)
                    && !campaigns.contains(campaign)) {
                campaigns.add(campaign);
            }
        }

        Collections.sort(campaigns, new Comparator<CampaignConfiguration>() {
            @Override
            public int compare(CampaignConfiguration a, CampaignConfiguration b) {
                return Integer.compare(b.weight, a.weight);
            }
        });
        return campaigns;
    }

    /** No filter matches every value. */
    private static boolean matches(String[] filter, String value) {
        if (filter == null || filter.length == 0) {
            return true;
        }
        for (String accepted : filter) {
            if (accepted != null && accepted.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** No filter matches anywhere; a location filter never matches an unknown location. */
    private static boolean isNear(CampaignLocationFilter[] filters, Location location) {
        if (filters == null || filters.length == 0) {
            return true;
        }
        if (location == null) {
            return false;
        }
        float[] distance = new float[1];
        for (CampaignLocationFilter filter : filters) {
            if (filter != null && filter.filterLatitude != null && filter.filterLongitude != null
                    && filter.filterLocationRadius != null) {
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        filter.filterLatitude, filter.filterLongitude, distance);
                if (distance[0] <= filter.filterLocationRadius) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The newest location any provider knows, or null without one or without permission. */
    private static Location lastKnownLocation(Context context) {
        Location newest = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
