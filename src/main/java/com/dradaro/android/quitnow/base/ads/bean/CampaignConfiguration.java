/*
 * One banner campaign: key chooses the banner type, and the public fields hold its weight,
 * country, location and language filters, and picture and target URLs. equals and hashCode use
 * only key, so two configurations with the same key are equal even if their weights or filters
 * differ.
 */
package com.dradaro.android.quitnow.base.ads.bean;

public class CampaignConfiguration {

    /**
     * BannerManagerFragment shows its own banner only for KEY_ADMOB and KEY_QN_RATE; any other
     * key, KEY_QN_BEPRO included, gets the default banner.
     */
    public static final String KEY_ADMOB = "admob";
    public static final String KEY_QN_RATE = "quitnowRate";
    public static final String KEY_QN_BEPRO = "quitnowBePro";
    public String key;
    public Boolean networkNeeded;
    public int weight;
    public String[] filterCountryCode;
    public CampaignLocationFilter[] filterLocation;
    public String[] filterLanguages;
    public String pictureUrlLandscape;
    public String pictureUrlPortrait;
    public String targetUrl;

    public CampaignConfiguration(String key, Boolean networkNeeded, int weight) {
        this.key = key;
        this.networkNeeded = networkNeeded;
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CampaignConfiguration.class != o.getClass()) return false;

        CampaignConfiguration that = (CampaignConfiguration) o;

        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
