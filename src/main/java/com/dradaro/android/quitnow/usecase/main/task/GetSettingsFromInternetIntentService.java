/*
 * Downloads the JSON app configuration with OkHttp, reads cookies_dialog_enabled from the first
 * object of the "xtras" array and posts a GetSettingsFromInternetEvent on the default EventBus. On
 * success the event carries the configuration. On any failure it carries the exception instead,
 * and the configuration stays null. The request runs synchronously, which is acceptable on the
 * IntentService worker thread.
 */
package com.dradaro.android.quitnow.usecase.main.task;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.dradaro.android.quitnow.usecase.main.bean.QuitNowAppConfiguration;
import com.dradaro.android.quitnow.usecase.main.event.GetSettingsFromInternetEvent;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Gets the app configuration json file that contains the dynamic variables and configurations
 * that the mobile app will read.
 */
public class GetSettingsFromInternetIntentService extends IntentService {

    // The system property quitnow.server.url points the configuration at another server, such as
    // the stand-in of stubs/server.
    private static final String QUITNOW_APP_CONFIGURATION_URL = serverUrlOr("https://settings.example") + "/configuration/app_configuration.json";

    /**
     * JSON keys that must match the downloaded file.
     */
    private static final String TAG_COOKIES_DIALOG_ENABLED = "cookies_dialog_enabled";
    private static final String TAG_XTRAS = "xtras";

    public GetSettingsFromInternetIntentService() {
        super("GetSettingsFromInternetIntentService");
    }

    /**
     * Falls back to the given base URL when the property is unset or empty.
     */
    private static String serverUrlOr(String baseUrl) {
        String serverUrl = System.getProperty("quitnow.server.url");
        return serverUrl == null || serverUrl.isEmpty() ? baseUrl : serverUrl;
    }

    public static void launchService(Context context) {
        Intent i = new Intent(context, GetSettingsFromInternetIntentService.class);
        context.startService(i);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GetSettingsFromInternetEvent event = new GetSettingsFromInternetEvent();
        try {
            Request request = new Request.Builder().url(QUITNOW_APP_CONFIGURATION_URL).build();
            OkHttpClient okHttpClient = new OkHttpClient();
            Response response = okHttpClient.newCall(request).execute();
            String responseString = response.body().string().trim();
            // Expects a shape like {"xtras":[{"cookies_dialog_enabled":true}]}. Later array
            // elements are ignored, and a missing key or an empty array throws, which lands in the
            // catch.
            JSONObject json = new JSONObject(responseString).getJSONArray(TAG_XTRAS).getJSONObject(0);
            QuitNowAppConfiguration configuration = new QuitNowAppConfiguration();
            configuration.cookiesDialogEnabled = json.getBoolean(TAG_COOKIES_DIALOG_ENABLED);

            event.quitNowAppConfiguration = configuration;
        } catch (Exception e) {
            //If something goes wrong, just return null
            event.exception = e;
        }

        // Posted whether or not the download succeeded, so subscribers always receive exactly one
        // event per run.
        EventBus.getDefault().post(event);
    }
}
