package com.dradaro.android.quitnow.usecase.community.event;

import com.QuaraRio.dejaloYa.bean.User;

/**
 * A community user as the server has it now; user stays null when it could not be loaded.
 */
public class CommunityUserEvent {
    public User user;

    public boolean isSuccess() {
        return user != null;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }
}
