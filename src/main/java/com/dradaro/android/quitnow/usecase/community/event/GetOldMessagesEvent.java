/*
 * Service event carrying a MessageV4 list and a boxed caller id, which may be null, with no repeat
 * flag.
 */
package com.dradaro.android.quitnow.usecase.community.event;

import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.dradaro.android.quitnow.base.event.IntentServiceEvent;

import java.util.List;

public class GetOldMessagesEvent extends IntentServiceEvent {

    public List<MessageV4> messages;
    public Long callerUuid;
}
