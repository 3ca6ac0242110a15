/*
 * A centre latitude, longitude and radius held as nullable Doubles.
 */
package com.dradaro.android.quitnow.base.ads.bean;

public class CampaignLocationFilter{
    public Double filterLatitude;
    public Double filterLongitude;
    public Double filterLocationRadius;
}
