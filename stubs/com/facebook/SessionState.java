// Stand-in for the Facebook SDK 3 session states (see Session.java).
package com.facebook;

public enum SessionState {
    CREATED, OPENING, OPENED, CLOSED_LOGIN_FAILED, CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED_LOGIN_FAILED || this == CLOSED;
    }
}
