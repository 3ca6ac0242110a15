/*
 * Service event carrying one User; UserProfileDialogFragment uses it only when isOk holds and the
 * nick matches.
 */
package com.dradaro.android.quitnow.usecase.community.event;

import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.base.event.IntentServiceEvent;

public class GetProfileEvent extends IntentServiceEvent {

    public User user;

}
