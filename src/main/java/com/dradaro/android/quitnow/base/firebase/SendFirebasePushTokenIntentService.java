/*
 * Runs on the service's worker thread: records that the token changed but has not been sent yet,
 * then schedules a job to send the current token.
 */
package com.dradaro.android.quitnow.base.firebase;

import android.app.IntentService;
import android.content.Intent;

import com.dradaro.android.quitnow.base.util.EventTracker;

public class SendFirebasePushTokenIntentService extends IntentService {
    public SendFirebasePushTokenIntentService() {
        super("SendFirebasePushTokenIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new EventTracker().trackFirebasePushChangedButNotSentToQuitNowServerYet();
        String refreshedToken = QuitNowFirebaseInstanceIdService.getToken();
        // The token may be null here if fetching it threw.
        SendFirebasePushTokenToServerJob.schedule(refreshedToken);
    }
}
