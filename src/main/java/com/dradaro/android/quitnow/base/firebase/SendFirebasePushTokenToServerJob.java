package com.dradaro.android.quitnow.base.firebase;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Preferences;
import com.dradaro.quitnow.QuitNowApplication;
import com.dradaro.android.quitnow.base.util.MessageSumUtil;
import com.dradaro.android.quitnow.base.util.ProFeaturesPresenter;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.util.HashMap;
import java.util.Map;

public class SendFirebasePushTokenToServerJob extends JobService {

    /**
     * Incremented only when the server replies 0.
     */
    public static int sentCount;

    private static String getDeviceName() {
        try {
            return Build.BRAND + " " + Build.MODEL;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Does nothing when logged out. Nick and password are copied into the extras now, so a pending
     * job uses the values from scheduling time.
     */
    public static void schedule(String registrationId) {
        if (!Preferences.isLoggedIn()) return;

        Bundle job_extras = new Bundle();
        job_extras.putString("token", registrationId);
        job_extras.putString("nick", Preferences.getNick());
        job_extras.putString("password", Preferences.getPassword());

        Context context = QuitNowApplication.getInstance().getApplicationContext();
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));

        Job.Builder builder = dispatcher.newJobBuilder();
        builder.setService(SendFirebasePushTokenToServerJob.class);
        builder.setTag("send-firebase-token");
        builder.v(2);
        builder.t(2);
        builder.setExtras(job_extras);

        dispatcher.a(builder.build());
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // The work is handed to another runner. Returning true below keeps the job open until
        // jobFinished is called.
        d.c.b.a.a.o.e_2.a(new Runnable() {
            @Override
            public void run() {
                try {
                    String registrationId = params.getExtras().getString("token");
                    String nick = params.getExtras().getString("nick");
                    String password = params.getExtras().getString("password");

                    String soma = MessageSumUtil.getSum();

                    if (registrationId != null) {

                        Map<String, String> postParams = new HashMap<>();
                        postParams.put("registrationId", registrationId);
                        postParams.put("password", password);
                        postParams.put("nick", nick);
                        if (soma != null) {
                            postParams.put("soma", soma);
                        }
                        // May be null.
                        postParams.put("deviceName", getDeviceName());
                        postParams.put("version", String.valueOf(1));

                        // The reply must parse as an integer, or the exception leads to a
                        // reschedule. 0 is treated as accepted and the job ends without a retry.
                        Integer id = Integer.valueOf(ApiClient.post("newPushGCM", postParams, false));

                        if (id.equals(0)) {
                            sentCount++;

                            new ProFeaturesPresenter().onPushTokenSent();

                            jobFinished(params, false);
                            return;
                        }
                    }
                } catch (Exception e) {
                }

                // A missing token, a non-zero reply or any exception all end here and ask for a
                // reschedule.
                jobFinished(params, true);
            }
        });

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Asks the dispatcher to retry a job that was stopped early.
        return true;
    }
}
