package com.dradaro.android.quitnow.base.task.checknick;

/**
 * Posted when the server accepts the nick. It carries the server's reply for it (1 when free).
 */
public class NickAvailableEvent {

    private final int nick;

    public NickAvailableEvent(int nick) {
        this.nick = nick;
    }

    public int getNick() {
        return nick;
    }
}
