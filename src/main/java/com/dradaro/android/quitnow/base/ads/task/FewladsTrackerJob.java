/*
 * logImpression and logClick wrap an event name and a banner key in a job and hand it to the
 * application's job queue. The job waits for the network and is persisted. When it runs, it sends
 * one GET and throws if the reply is not a success. It is never re-run.
 */
package com.dradaro.android.quitnow.base.ads.task;

import com.crashlytics.android.Crashlytics;
import com.dradaro.quitnow.QuitNowApplication;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Counts an impression or a click of a house banner on the ad host that serves the campaign
 * list (UpdateFewladsConfigurationJob.FEWLADS_HOST): one GET of
 * /quitnow/tracker/{impression|click}/{banner key}. A count that fails is dropped.
 */
public class FewladsTrackerJob extends Job {
    public static final int PRIORITY = 1;
    private static final String IMPRESSION = "impression";
    private static final String CLICK = "click";

    private final String event;
    private final String bannerKey;

    public static void logImpression(String bannerKey) {
        launch(new FewladsTrackerJob(IMPRESSION, bannerKey));
    }

    public static void logClick(String bannerKey) {
        launch(new FewladsTrackerJob(CLICK, bannerKey));
    }

    /**
     * Getting the job manager or adding the job may fail; the exception is logged to Crashlytics
     * and the event is lost, so the caller never sees an error.
     */
    private static void launch(FewladsTrackerJob job) {
        try {
            QuitNowApplication.getInstance().getJobManager().addJobInBackground(job);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public FewladsTrackerJob(String event, String bannerKey) {
        // requireNetwork holds the job until the device is online, and persist keeps it queued
        // across app restarts.
        super(new Params(PRIORITY).requireNetwork().persist());
        this.event = event;
        this.bannerKey = bannerKey;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // For example, logClick("abc") requests FEWLADS_HOST + "/quitnow/tracker/click/abc".
        Request request = new Request.Builder()
                .url(UpdateFewladsConfigurationJob.FEWLADS_HOST + "/quitnow/tracker/" + event + "/" + bannerKey)
                .build();
        Response response = new OkHttpClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                // Any non-2xx code turns into an IOException, so the job ends as failed.
                throw new IOException("Banner " + event + " not counted: HTTP " + response.code());
            }
        } finally {
            // The body is closed whether or not the reply succeeded, which frees the connection.
            response.body().close();
        }
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false means any failure, network or HTTP, ends the job with no retry.
        return false;
    }

    @Override
    protected void onCancel() {
    }
}
