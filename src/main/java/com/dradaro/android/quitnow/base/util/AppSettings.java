package com.dradaro.android.quitnow.base.util;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Display settings that follow the system: dark mode is the system's night mode, and the dark
 * screens draw their sections in accent colours instead of filled backgrounds.
 */
public class AppSettings {

    public boolean isDarkMode() {
        int nightMode = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean isDarkModeEnabled() {
        return isDarkMode();
    }

    public boolean isAccentEnabled() {
        return isDarkMode();
    }
}
