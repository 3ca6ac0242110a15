package com.dradaro.android.quitnow.usecase.main.event;

import com.dradaro.android.quitnow.base.event.IntentServiceEvent;
import com.dradaro.android.quitnow.usecase.main.bean.QuitNowAppConfiguration;

/**
 * Event emmited by @GetSettingsFromInternetIntentService with the QuitNowAppConfiguration bean.
 * Contains an Exception when something goes wrong.
 */
public class GetSettingsFromInternetEvent extends IntentServiceEvent {
    /**
     * Null when anything failed; the exception field holds the cause instead.
     */
    public QuitNowAppConfiguration quitNowAppConfiguration;
}
