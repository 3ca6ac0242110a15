/*
 * Carries whether a mentions scroll went up; isUp is false otherwise.
 */
package com.dradaro.android.quitnow.usecase.community.event;

public class MentionsScrollEvent {
    public boolean isUp;

    public MentionsScrollEvent(boolean isUp) {
        this.isUp = isUp;
    }
}
