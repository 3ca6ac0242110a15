package com.dradaro.android.quitnow.usecase.community.event;

import com.dradaro.android.quitnow.base.event.IntentServiceEvent;

/**
 * sentText stays null unless the sender sets it.
 */
public class PostMessageEvent extends IntentServiceEvent {

    public String sentText;

}
