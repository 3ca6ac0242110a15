/*
 * Event that carries one PrivateProfile, fixed at construction and never checked for null.
 */
package com.dradaro.android.quitnow.usecase.preferences.event;

import com.QuaraRio.dejaloYa.bean.PrivateProfile;

public class GetBackupDataEvent {

    private final PrivateProfile privateProfile;

    public GetBackupDataEvent(PrivateProfile privateProfile) {
        this.privateProfile = privateProfile;
    }

    public PrivateProfile getPrivateProfile() {
        return privateProfile;
    }
}
