/*
 * Fetches the server stats over HTTP, parses the JSON with Gson, stores the result through
 * PrefsManager and posts a GetServerStatsEvent on the default EventBus. An event is posted even
 * when the request or parsing fails, with serverStats left null, so subscribers must check for
 * null.
 */
package com.dradaro.android.quitnow.usecase.main.task;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.dradaro.android.quitnow.usecase.main.bean.ServerStats;
import com.dradaro.android.quitnow.usecase.main.event.GetServerStatsEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Collections;

/**
 * Connects to the server and gets the stats. It emits an EventBus GetServerStatsEvent with the result
 */
public class GetServerStatsIntentService extends IntentService {

    public GetServerStatsIntentService() {
        super("GetServerStatsIntentService");
    }

    public static void launchService(Context context) {
        Intent i = new Intent(context, GetServerStatsIntentService.class);
        context.startService(i);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GetServerStatsEvent event = new GetServerStatsEvent();
        try {
            // Requests the "serverStats" endpoint with no parameters.
            String jsonString = HttpUtils.requestData("serverStats", Collections.EMPTY_MAP, true);
            ServerStats serverStats = new Gson().fromJson(jsonString, ServerStats.class);
            event.serverStats = serverStats;
            PrefsManager.setServerStats(serverStats);
        } catch (Exception e) {
            //If something goes wrong, just return null
        }

        // Posted outside the try so subscribers always get a reply.
        EventBus.getDefault().post(event);
    }
}
