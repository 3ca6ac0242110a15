/*
 * Fetches the ad campaign configuration in the background and stores it in preferences. launch
 * queues one job on the application's job manager. The job waits for network and is persisted.
 * When it runs, it builds a Retrofit adapter on FEWLADS_HOST, makes the blocking GET and hands the
 * parsed list to PrefsManager.
 */
package com.dradaro.android.quitnow.base.ads.task;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.dradaro.quitnow.QuitNowApplication;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.ads.bean.CampaignConfigurationList;
import com.dradaro.android.quitnow.base.ads.http.FewladsService;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import retrofit.RestAdapter;

public class UpdateFewladsConfigurationJob extends Job {
    public static final int PRIORITY = 1;
    // The system property quitnow.server.url points the campaign list at another server, such as
    // the stand-in of stubs/server.
    public static final String FEWLADS_HOST = serverUrlOr("https://s3-eu-west-1.amazonaws.com");

    private static String serverUrlOr(String baseUrl) {
        String serverUrl = System.getProperty("quitnow.server.url");
        // Both null and empty count as unset, so the default host is kept.
        return serverUrl == null || serverUrl.isEmpty() ? baseUrl : serverUrl;
    }

    public static void launch() {
        try {
            // Failures to queue are logged here rather than thrown, so callers never see them.
            QuitNowApplication.getInstance().getJobManager().addJobInBackground(new UpdateFewladsConfigurationJob());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public UpdateFewladsConfigurationJob() {
        super(new Params(PRIORITY).requireNetwork().persist());
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(FEWLADS_HOST)
                .build();
        FewladsService service = restAdapter.create(FewladsService.class);
        final CampaignConfigurationList configuration = service.getConfiguration();
        PrefsManager.setFewladsConfiguration(configuration);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A failed fetch is dropped, not retried, and the last stored configuration stays.
        return false;
    }

    @Override
    protected void onCancel() {
    }
}
