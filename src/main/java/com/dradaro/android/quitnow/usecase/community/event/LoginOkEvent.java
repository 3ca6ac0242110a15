package com.dradaro.android.quitnow.usecase.community.event;

import com.dradaro.android.quitnow.base.event.IntentServiceEvent;

/**
 * Generic Event to trigger when logged into community.
 */
public class LoginOkEvent extends IntentServiceEvent {

}
