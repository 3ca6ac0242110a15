/*
 * Service event carrying a MessageV4 list, a caller id and a repeat flag; the id and flag are
 * boxed, so they can be null.
 */
package com.dradaro.android.quitnow.usecase.community.event;

import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.dradaro.android.quitnow.base.event.IntentServiceEvent;

import java.util.List;

public class GetNewMessagesEvent extends IntentServiceEvent {

    public List<MessageV4> messages;
    public Long callerUuid;
    public Boolean repeatItAgain;

}
