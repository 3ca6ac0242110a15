// Stand-in for the Facebook SDK 3 session (the sign-in service, not reached here): the active
// session opens with the access token of the sign-in stand-in (AccessToken.getCurrentAccessToken,
// which only a test hands in) and fails to open without one.
package com.facebook;

public class Session {

    private static Session activeSession;

    private SessionState state = SessionState.CREATED;
    private AccessToken accessToken;

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    /** The token the session opened with, null while it is not open. */
    public String getAccessToken() {
        return accessToken == null ? null : accessToken.getToken();
    }

    /** Opens with the signed-in token; the state it ends in is returned. */
    public SessionState open() {
        accessToken = AccessToken.getCurrentAccessToken();
        state = accessToken != null ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED;
        return state;
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        state = SessionState.CLOSED;
    }
}
