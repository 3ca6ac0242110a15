/*
 * Result event for background work; success means no exception was recorded.
 */
package com.dradaro.android.quitnow.base.event;

public class IntentServiceEvent {
    public Exception exception;

    public boolean isOk() {
        return exception == null;
    }
}
