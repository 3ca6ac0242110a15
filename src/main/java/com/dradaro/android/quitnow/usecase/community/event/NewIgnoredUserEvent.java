/*
 * Service event naming a nick; the actions dialog posts it after adding that nick to the ignore
 * list.
 */
package com.dradaro.android.quitnow.usecase.community.event;

import com.dradaro.android.quitnow.base.event.IntentServiceEvent;

public class NewIgnoredUserEvent extends IntentServiceEvent {

    public String nick;

    public NewIgnoredUserEvent(String nick) {
        this.nick = nick;
    }

}
