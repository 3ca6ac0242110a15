package com.dradaro.android.quitnow.usecase.community.event;

import com.QuaraRio.dejaloYa.bean.User;

/**
 * A community user was loaded, created or changed; failures post AvatarUploadFailedEvent instead.
 */
public class CommunityUserEvent {
    public User user;

    public boolean isSuccessful() {
        return user != null;
    }
}
