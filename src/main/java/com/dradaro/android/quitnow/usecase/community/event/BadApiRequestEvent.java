/*
 * Service event for a failed API request; errorCode stays -500 unless the int constructor gives
 * another value.
 */
package com.dradaro.android.quitnow.usecase.community.event;

import com.dradaro.android.quitnow.base.event.IntentServiceEvent;

public class BadApiRequestEvent extends IntentServiceEvent {

    public int errorCode = -500;

    public BadApiRequestEvent() {
    }

    public BadApiRequestEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
