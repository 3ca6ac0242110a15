package com.dradaro.android.quitnow.usecase.community.events;

/**
 * The server's answer to an account deletion.
 */
public class AccountDeletionEvent {

    private final boolean success;

    public AccountDeletionEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
