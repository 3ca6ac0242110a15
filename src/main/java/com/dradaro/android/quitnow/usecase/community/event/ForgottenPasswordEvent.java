/*
 * Service event whose outcome depends on the constructor: no argument for success, an Exception,
 * or an error message string.
 */
package com.dradaro.android.quitnow.usecase.community.event;

import com.dradaro.android.quitnow.base.event.IntentServiceEvent;

public class ForgottenPasswordEvent extends IntentServiceEvent {

    public String errorMessage = null;

    public ForgottenPasswordEvent() {
    }

    public ForgottenPasswordEvent(Exception e) {
        exception = e;
    }

    public ForgottenPasswordEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Ok only when neither the inherited exception nor errorMessage is set, so the String
     * constructor always yields false.
     */
    @Override
    public boolean isOk() {
        return exception == null && errorMessage == null;
    }
}
