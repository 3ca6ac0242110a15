/*
 * Ordered campaign list that BannerManagerFragment drains from the front.
 */
package com.dradaro.android.quitnow.base.ads.bean;

import java.util.ArrayList;

public class CampaignConfigurationList extends ArrayList<CampaignConfiguration> {
}
