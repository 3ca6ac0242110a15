package com.dradaro.android.quitnow.usecase.community.event;

import com.QuaraRio.dejaloYa.bean.MessageV4;

/**
 * A newer chat message was stored as the last one, for the main screen's community row.
 */
public class MainScreenMessageEvent {
    public final MessageV4 message;

    public MainScreenMessageEvent(MessageV4 message) {
        this.message = message;
    }
}
