package com.dradaro.android.quitnow.usecase.main.bean;

/**
 * POJO that contains the QuitNow app configuration (not the preferences)
 */
public class QuitNowAppConfiguration {
    /**
     * Filled from cookies_dialog_enabled in the first "xtras" entry; false until set.
     */
    public boolean cookiesDialogEnabled;
}
