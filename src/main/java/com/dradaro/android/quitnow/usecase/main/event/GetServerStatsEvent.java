package com.dradaro.android.quitnow.usecase.main.event;

import com.dradaro.android.quitnow.base.event.IntentServiceEvent;
import com.dradaro.android.quitnow.usecase.main.bean.ServerStats;

/**
 * Event emmited by @GetServerStatsIntentService with the ServerStats bean.
 */
public class GetServerStatsEvent extends IntentServiceEvent {
    /**
     * Null when the request or parsing failed; the event is still posted.
     */
    public ServerStats serverStats;
}
