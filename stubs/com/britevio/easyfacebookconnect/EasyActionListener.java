// Stand-in for britevio's EasyFacebookConnect (a Facebook SDK 3 helper library, not served by any
// registry here): the callbacks of a post, each doing nothing unless overridden. See
// ui/EasyFacebookFragmentActivity.java.
package com.britevio.easyfacebookconnect;

import com.facebook.FacebookRequestError;
import com.facebook.Response;

public abstract class EasyActionListener {

    public void onStart() {
    }

    public void onSuccess(Response response) {
    }

    /** error is null when the post failed without a request (exception tells why). */
    public void onError(FacebookRequestError error, Exception exception) {
    }

    public void onFinish() {
    }
}
