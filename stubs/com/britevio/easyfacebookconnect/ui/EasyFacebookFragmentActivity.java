// Stand-in for britevio's EasyFacebookConnect (a Facebook SDK 3 helper library, not served by any
// registry here): a FragmentActivity (androidx, like the dialogs its screens show) with an active
// Facebook session. connect() opens it through the Session stand-in (open only when a test signed
// in with an access token); a post to the wall or a page succeeds on an open session, is kept in
// getPublished() and reaches no one, and fails without one. Listeners hear onStart first and
// onFinish last, on the calling thread.
package com.britevio.easyfacebookconnect.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.britevio.easyfacebookconnect.EasyActionListener;
import com.britevio.easyfacebookconnect.EasyLoginListener;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EasyFacebookFragmentActivity extends FragmentActivity {

    private static final List<Response> published = new ArrayList<>();

    public static List<Response> getPublished() {
        return new ArrayList<>(published);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session());
        }
    }

    public void connect(EasyLoginListener listener) {
        listener.onStart();
        Session session = Session.getActiveSession();
        SessionState state = session.open();
        if (state.isOpened()) {
            listener.onSuccess(new Response("me", new LinkedHashMap<String, String>(), null));
        } else {
            listener.onClosedLoginFailed(session, state, new FacebookException("Not signed in to Facebook"));
        }
        listener.onFinish();
    }

    public void postLinkToWall(String message, String link, EasyActionListener listener) {
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("message", message);
        parameters.put("link", link);
        post("me/feed", parameters, listener);
    }

    public void shareLinkToPage(String graphPath, String name, String caption, String description, String link,
                                String message, String picture, EasyActionListener listener) {
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("name", name);
        parameters.put("caption", caption);
        parameters.put("description", description);
        parameters.put("link", link);
        parameters.put("message", message);
        parameters.put("picture", picture);
        post(graphPath, parameters, listener);
    }

    private void post(String graphPath, Map<String, String> parameters, EasyActionListener listener) {
        listener.onStart();
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            Response response = new Response(graphPath, parameters, null);
            synchronized (published) {
                published.add(response);
            }
            listener.onSuccess(response);
        } else {
            listener.onError(new FacebookRequestError("The Facebook session is not open"), null);
        }
        listener.onFinish();
    }
}
