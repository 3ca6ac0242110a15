/*
 * Reacts to a refreshed push token by starting SendFirebasePushTokenIntentService, but only while
 * the user is logged in. It also offers a token getter that logs and swallows any exception.
 */
package com.dradaro.android.quitnow.base.firebase;

import android.content.Context;
import android.content.Intent;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class QuitNowFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        sendToBackendIfLoggedIn(this);
    }

    public static void sendToBackendIfLoggedIn(Context context) {
        if (PrefsManager.isLoggedIn()) {
            context.startService(new Intent(context, SendFirebasePushTokenIntentService.class));
        }
    }

    public static String getToken() {
        String token = null;
        try {
            // On any exception the error is logged and null is returned, so callers must handle a
            // null token.
            token = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return token;
    }
}
