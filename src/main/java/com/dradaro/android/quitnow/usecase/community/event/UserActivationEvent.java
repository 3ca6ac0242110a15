package com.dradaro.android.quitnow.usecase.community.event;

/**
 * Result of validating the user's e-mail address with the key of the validation link.
 */
public class UserActivationEvent {
    private final boolean success;

    public UserActivationEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
