/*
 * Carries whether a chat scroll went up; isUp is false otherwise.
 */
package com.dradaro.android.quitnow.usecase.community.event;

public class ChatScrollEvent {
    public boolean isUp;

    public ChatScrollEvent(boolean isUp) {
        this.isUp = isUp;
    }
}
