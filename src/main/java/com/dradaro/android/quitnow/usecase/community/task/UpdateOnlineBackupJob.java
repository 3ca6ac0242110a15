/*
 * Keeps the server copy of the signed-in user's quit data in sync through a Firebase JobDispatcher
 * job. schedule only queues the job while the user is logged in. When the job runs, the work moves
 * to BackgroundExecutor, which reads the profile values from Preferences and Quitter. It posts
 * them with an MD5 of their concatenation to the saveProfileQuitData endpoint. jobFinished then
 * tells the dispatcher whether to retry.
 */
package com.dradaro.android.quitnow.usecase.community.task;

import android.content.Context;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.util.HashMap;
import java.util.Map;

import shared.core.base.app.common.exception.ApiException;
import shared.core.base.app.common.executor.BackgroundExecutor;

public class UpdateOnlineBackupJob extends JobService {
    public static void schedule(Context context){
        // Nothing is queued for a logged-out user, so a call here before login has no effect.
        if (!Preferences.isLoggedIn()){
            return;
        }

        com.firebase.jobdispatcher.FirebaseJobDispatcher dispatcher = new com.firebase.jobdispatcher.FirebaseJobDispatcher(new com.firebase.jobdispatcher.GooglePlayDriver(context));
        Job.Builder job = dispatcher.newJobBuilder();
        job.setService(UpdateOnlineBackupJob.class);
        job.setTag("update-backup");
        job.setLifetime(2);
        job.setConstraints(2);
        // In JobDispatcher, mustSchedule throws when scheduling fails instead of returning a
        // result code, so the failure reaches the caller.
        dispatcher.mustSchedule(job.build());
    }


    @Override
    public boolean onStartJob(final JobParameters job) {
        // The network call runs off the main thread. Returning true below keeps the job open, so
        // every path inside must end with jobFinished.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The login is checked again because the user may log out between scheduling
                    // and running. The job then ends without a retry.
                    if(!Preferences.isLoggedIn()){
                        jobFinished(job, Boolean.FALSE);
                        return;
                    }

                    Map<String, String> data = new HashMap<>();
                    String nick = Preferences.getNick();
                    String password = Preferences.getPassword();
                    String lastPiti = "" + Quitter.getLastCigDate().getTime();
                    String pitisDay = "" + Preferences.getPitisDay();
                    String pitisPacket = "" + Preferences.getPitisPacket();
                    String pricePacket = "" + Preferences.getPricePacket();
                    // The hash covers the same six values that are sent, concatenated in the same
                    // order. Changing which fields are sent or their order also changes the hash
                    // input.
                    String myMD5 = Md5Hasher.hash(nick + password + lastPiti + pitisDay + pitisPacket + pricePacket);
                    data.put("nick", nick);
                    data.put("password", password);
                    data.put("lastPiti", lastPiti);
                    data.put("pitisDay", pitisDay);
                    data.put("pitisPacket", pitisPacket);
                    data.put("pricePacket", pricePacket);
                    data.put("MD5", myMD5);

                    String responseCode = ApiClient.post("users/saveProfileQuitData", data, false);
                    // Only the response "0" counts as success. Any other code is turned into
                    // ApiException so it takes the same retry path as a network failure.
                    if (responseCode.equals("0")){
                        jobFinished(job, Boolean.FALSE);
                    } else {
                        throw new ApiException();
                    }
                } catch (Exception e) {
                    // Passing true asks the dispatcher to reschedule the job.
                    jobFinished(job, Boolean.TRUE);
                }
            }
        });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning true asks the dispatcher to retry a job that was stopped before finishing.
        return true;
    }
}
