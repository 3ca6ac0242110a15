/*
 * Service event carrying a locale string, set by its only constructor and kept in a public field.
 */
package com.dradaro.android.quitnow.usecase.community.event;

import com.dradaro.android.quitnow.base.event.IntentServiceEvent;

public class LanguageSelectedEvent extends IntentServiceEvent {

    public String locale;

    public LanguageSelectedEvent(String locale) {
        this.locale = locale;
    }
}
