/*
 * Shows an in-house banner offering a shirt. It logs an Analytics event each time its view is
 * created and another on every tap, and each tap then opens a fixed shop URL through the inherited
 * launchBrowser.
 */
package com.dradaro.android.quitnow.base.ads.fragment.quitnow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.AnalyticsHelper;
import com.dradaro.android.quitnow.base.ads.fragment.AdBannerFragment;

public class BannerGetShirtFragment extends AdBannerFragment {

    public static BannerGetShirtFragment newInstance() {
        return new BannerGetShirtFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.banner_get_shirt, container, false);
        //I send the event to Analytics
        AnalyticsHelper.sendEvent(getActivity(), "QuitNoW! banner", "Get a shirt", "Appeared");
        v.findViewById(R.id.banner_get_shirt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //I send the event to Analytics
                AnalyticsHelper.sendEvent(getActivity(), "QuitNoW! banner", "Get a shirt", "Clicked");
                // launchBrowser first resolves which apps can handle this URL, so with no browser
                // installed a tap only logs the Analytics click and a Crashlytics exception.
                launchBrowser(getActivity(), "http://shop.example");
            }
        });
        return v;
    }

}
