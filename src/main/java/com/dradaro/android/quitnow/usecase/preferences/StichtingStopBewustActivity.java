/*
 * Supplies a phone-support page address and title to a help web screen, and caches view lookups by
 * id.
 */
package com.dradaro.android.quitnow.usecase.preferences;

import android.view.View;

import com.QuaraRio.dejaloYa.R;

import java.util.HashMap;

public final class StichtingStopBewustActivity extends BaseHelpWebActivity {
    private HashMap viewCache;

    @Override
    public String getUrl() {
        // Appends the hideheader query to whatever base address serverUrlOr returns.
        return serverUrlOr("https://phone-support.example") + "/?hideheader=true";
    }

    @Override
    protected int getTitleResId() {
        return R.string.ssb_free_phone_support;
    }

    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A stored null also lands here, so an id with no matching view is searched again on every
        // call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
