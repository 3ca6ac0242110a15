// Stand-in for britevio's EasyFacebookConnect (see ui/EasyFacebookFragmentActivity.java): the
// callbacks of a sign-in, each doing nothing unless overridden.
package com.britevio.easyfacebookconnect;

import com.facebook.FacebookRequestError;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;

public abstract class EasyLoginListener {

    public void onStart() {
    }

    public void onSuccess(Response response) {
    }

    public void onError(FacebookRequestError error) {
    }

    public void onCreated(Session session, SessionState state, Exception exception) {
    }

    public void onClosedLoginFailed(Session session, SessionState state, Exception exception) {
    }

    public void onClosed(Session session, SessionState state, Exception exception) {
    }

    public void onFinish() {
    }
}
