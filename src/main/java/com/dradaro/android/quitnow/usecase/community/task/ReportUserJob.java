/*
 * Queues a background job that reports another user's nick to the server's "users/report"
 * endpoint, sending the stored room, own nick and crypted password with it. requestReport builds
 * the job and hands it to the application's job manager, and the queue later calls onRun to do the
 * request.
 */
package com.dradaro.android.quitnow.usecase.community.task;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.dradaro.quitnow.QuitNowApplication;
import com.dradaro.android.quitnow.base.util.BasePriorityJob;
import com.path.android.jobqueue.Params;

import java.util.HashMap;
import java.util.Map;

public class ReportUserJob extends BasePriorityJob {

    public static final int PRIORITY = 1;
    private String nickToReport;

    public static void requestReport(String nickToReport) {
        QuitNowApplication.getInstance().getJobManager().addJobInBackground(new ReportUserJob(nickToReport));
    }

    public ReportUserJob(String nickToReport) {
        // persist() keeps the queued report across app restarts, and requireNetwork() holds it
        // until a connection is available.
        super(new Params(PRIORITY).requireNetwork().persist());
        this.nickToReport = nickToReport;
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, String> paramsHashMap = new HashMap<String, String>();
        paramsHashMap.put("locale", PrefsManager.getCommunityRoom());
        paramsHashMap.put("nick", PrefsManager.getNick());
        paramsHashMap.put("password", PrefsManager.getCryptedPassword());
        paramsHashMap.put("nickToBan", nickToReport);
        HttpUtils.requestData("users/report", paramsHashMap, true);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Every throwable, of any kind, asks the queue to run the job again.
        return true;
    }

}
