/*
 * Declares the Retrofit call that fetches the campaign configuration list with a synchronous GET.
 */
package com.dradaro.android.quitnow.base.ads.http;

import com.dradaro.android.quitnow.base.ads.bean.CampaignConfigurationList;

import retrofit.http.GET;

public interface FewladsService {
    @GET("/quitnow/configuration/fewlads-configuration")
    CampaignConfigurationList getConfiguration();
}
