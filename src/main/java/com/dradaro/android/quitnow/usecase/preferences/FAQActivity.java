/*
 * Supplies the FAQ page's address, built on the base that serverUrlOr picks, and the title for the
 * shared help web screen; views are looked up once and then cached.
 */
package com.dradaro.android.quitnow.usecase.preferences;

import android.view.View;

import com.QuaraRio.dejaloYa.R;

import java.util.HashMap;

/**
 * The frequently asked questions, a help web page.
 */
public final class FAQActivity extends BaseHelpWebActivity {
    /**
     * Created on the first lookup; maps view ids to the views found in this activity's layout.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    public String getUrl() {
        return serverUrlOr("https://samplelabs.example") + "/faq";
    }

    @Override
    protected int getTitleResId() {
        return R.string.preferences_faq;
    }

    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        // A null result is stored too, so an id with no view is searched again on each call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
