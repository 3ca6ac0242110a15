package com.dradaro.android.quitnow.usecase.community.event;

/**
 * A community user as the server has it now; user stays null when it could not be loaded.
 * It is a loaded profile too: the screens waiting for a GetProfileEvent (the own profile page
 * after a login, a sign-up, an avatar or bio change) get it as well.
 */
public class CommunityUserEvent extends GetProfileEvent {

    public boolean isSuccess() {
        return user != null;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    @Override
    public boolean isOk() {
        return super.isOk() && isSuccess();
    }
}
