/*
 * Fetches the user's mention list from the server and stores it locally. doInBackground signs the
 * request with the nick, the stored crypted password and an MD5 of the two joined together, and
 * returns the raw response, or null if the request throws. onPostExecute treats null or empty as
 * an error. Otherwise it parses the response into a MentionList, saves it through PrefsManager and
 * passes the raw string to the launcher.
 */
package com.QuaraRio.dejaloYa.task;

import android.content.Context;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Util;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.QuaraRio.dejaloYa.task.base.DradaroTaskLauncher;
import com.dradaro.android.quitnow.usecase.community.bean.MentionList;
import com.google.gson.Gson;

import java.util.HashMap;

public class GetMentionsTask extends FewAsyncTask<Void, Void, String> {

    private Context context;
    private DradaroTaskLauncher launcher;
    private static boolean running = false;

    public static void call(Context context, DradaroTaskLauncher launcher) {
        GetMentionsTask task = new GetMentionsTask(context, launcher);
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    public GetMentionsTask(Context context, DradaroTaskLauncher launcher) {
        this.context = context;
        this.launcher = launcher;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        running = true;
    }

    private String response = null;

    @Override
    protected String doInBackground(Void... params) {
        String nick = PrefsManager.getNick(context);
        String password = PrefsManager.getCryptedPassword(context);
        // The signature covers the nick followed by the password, the same way RotateAvatarTask
        // builds it.
        String md5 = Md5Util.encryptMD5WithSafeWord(nick + password);

        HashMap<String, String> paramsHashMap = new HashMap<>();
        paramsHashMap.put("nick", nick);
        paramsHashMap.put("password", password);
        paramsHashMap.put("MD5", md5);

        try {
            response = HttpUtils.requestData("mention/list", paramsHashMap, true, true, context);
        } catch (Exception e) {
            // The exception is only printed, so the launcher receives a null error instead of the
            // cause.
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result == null || result.equals("")) {
            launcher.executeAsyncError(null);
        } else {
            Gson gson = new Gson();
            MentionList mentions = gson.fromJson(result, MentionList.class);
            PrefsManager.saveMentions(mentions);
            // response and result hold the same string at this point.
            launcher.executeAsyncOk(response);
        }
    }

    private static boolean isRunning() {
        return running;
    }
}
