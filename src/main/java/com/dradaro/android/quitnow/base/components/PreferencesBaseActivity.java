/*
 * Gives each preferences screen the preferences section colour and leaves each subclass to supply
 * its own title.
 */
package com.dradaro.android.quitnow.base.components;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivityV2;

public abstract class PreferencesBaseActivity extends BaseActivityV2 {
    @Override
    protected int getSectionColour() {
        return R.color.section_preferences;
    }

    @Override
    protected abstract int getSectionTitle();
}
