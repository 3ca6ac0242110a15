package com.dradaro.android.quitnow.usecase.main.task;

import com.QuaraRio.dejaloYa.PrefsManager;

/**
 * Asks the server for its stats once; GetServerStatsIntentService posts the answer.
 */
public class ServerStatsRequester {

    public static void request() {
        GetServerStatsIntentService.launchService(PrefsManager.getContext());
    }
}
