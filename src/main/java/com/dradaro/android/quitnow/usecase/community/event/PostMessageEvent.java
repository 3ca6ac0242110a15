/*
 * Service event holding the sent text, a locale, a text, an int local id and a MessageV4 list, all
 * public fields set directly since no constructor takes them.
 */
package com.dradaro.android.quitnow.usecase.community.event;

import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.dradaro.android.quitnow.base.event.IntentServiceEvent;

import java.util.List;

public class PostMessageEvent extends IntentServiceEvent {

    public String sentText;
    public String locale;
    public String text;
    public int localId;
    public List<MessageV4> messages;

}
