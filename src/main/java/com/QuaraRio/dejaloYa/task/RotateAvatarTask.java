/*
 * Asks the server to rotate the user's avatar in one of two directions and passes the returned
 * string to the launcher. doInBackground sends to "users/rotateImage" the nick, the crypted
 * password, the direction as "true" or "false", and an MD5 of nick plus password, capturing any
 * exception. onPostExecute clears the shared running flag and reports either the returned avatar
 * string or the exception.
 */
package com.QuaraRio.dejaloYa.task;

import android.content.Context;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Util;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.QuaraRio.dejaloYa.task.base.DradaroTaskLauncher;

import java.util.HashMap;

public class RotateAvatarTask extends FewAsyncTask<Void, Void, Exception> {

    public static void call(Context context, DradaroTaskLauncher launcher, boolean direction) {
        RotateAvatarTask task = new RotateAvatarTask(context, launcher, direction);
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    private Context context = null;
    private DradaroTaskLauncher launcher = null;
    /**
     * Static, so every instance shares it: true from onPreExecute until onPostExecute of the
     * latest task.
     */
    private static boolean running = false;

    private boolean direction = false;
    private String newAvatar = null;

    private RotateAvatarTask(Context context, DradaroTaskLauncher launcher, boolean direction) {
        this.context = context;
        this.launcher = launcher;
        this.direction = direction;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        running = true;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        Exception e = null;
        try {
            HashMap<String, String> paramsHM = new HashMap<String, String>();
            String userName = PrefsManager.getNick(context);
            String password = PrefsManager.getCryptedPassword(context);
            paramsHM.put("nick", userName);
            paramsHM.put("password", password);
            paramsHM.put("direction", direction + "");

            // A null nick or password throws here, and that exception is reported to the launcher
            // as the error.
            String middlemd5 = userName.concat(password);
            String md5 = Md5Util.encryptMD5WithSafeWord(middlemd5);
            paramsHM.put("MD5", md5);

            // The raw response is kept unparsed as the new avatar value.
            newAvatar = HttpUtils.requestData("users/rotateImage", paramsHM, true, context);
        } catch (Exception e1) {
            e = e1;
        }
        return e;
    }

    @Override
    protected void onPostExecute(Exception e) {
        super.onPostExecute(e);
        running = false;
        if (e == null) {
            launcher.executeAsyncOk(newAvatar);
        } else {
            launcher.executeAsyncError(e);
        }
    }

    public static boolean isRunning() {
        return running;
    }
}
