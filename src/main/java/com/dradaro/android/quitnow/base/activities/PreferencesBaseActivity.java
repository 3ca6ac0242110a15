/*
 * Supplies the title and colour resources that the base activity uses for the preferences section.
 */
package com.dradaro.android.quitnow.base.activities;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivityV2;

public class PreferencesBaseActivity  extends BaseActivityV2 {
    @Override
    protected int getSectionTitle() {
        // The title string comes from the library's resource class, while the colour comes from
        // the app's.
        return com.andexert.library.R.string.app_name;
    }

    @Override
    protected int getSectionColour() {
        return R.color.section_preferences;
    }

}
