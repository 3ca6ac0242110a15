/*
 * Service event pairing a nick with a locale string, both set by its only constructor and kept as
 * public fields.
 */
package com.dradaro.android.quitnow.usecase.community.event;

import com.dradaro.android.quitnow.base.event.IntentServiceEvent;

public class MentionEvent extends IntentServiceEvent {

    public String nick;
    public String locale;

    public MentionEvent(String nick, String locale) {
        this.nick = nick;
        this.locale = locale;
    }
}
