package com.dradaro.android.quitnow.usecase.community.events;

/**
 * Whether deleting the account needs the password typed again. When it does not, the account
 * was deleted already; success is false when that deletion failed.
 */
public class PasswordRequirementEvent {

    private final boolean success;
    public final boolean passwordRequired;

    public PasswordRequirementEvent(boolean success, boolean passwordRequired) {
        this.success = success;
        this.passwordRequired = passwordRequired;
    }

    public boolean isSuccess() {
        return success;
    }
}
