/*
 * Fetches the registered-user count from the server off the main thread and formats it for
 * display. call starts a task on the thread-pool executor. doInBackground parses the "countUsers"
 * response as an int, formats it with the default locale, and returns any failure as an exception.
 * onPostExecute reports either the string or the exception to the launcher and caches a successful
 * string through PrefsManager.
 */
package com.QuaraRio.dejaloYa.task;

import android.content.Context;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.QuaraRio.dejaloYa.task.base.DradaroTaskLauncher;

import java.text.NumberFormat;
import java.util.HashMap;

public class CountRegisteredUsersTask extends FewAsyncTask<Void, Void, Exception> {

    public static void call(Context context, DradaroTaskLauncher launcher) {
        CountRegisteredUsersTask task = new CountRegisteredUsersTask(context, launcher);
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    private Context context = null;
    private DradaroTaskLauncher launcher = null;
    /**
     * Static, so it is shared by every instance: set in onPreExecute and cleared in onPostExecute
     * of whichever task ran last.
     */
    private static boolean running = false;

    private String registeredUsers = null;

    private CountRegisteredUsersTask(Context context, DradaroTaskLauncher launcher){
        this.context = context;
        this.launcher = launcher;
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
                int registeredUsersInteger = Integer.valueOf(HttpUtils.requestData("countUsers", new HashMap<String, String>(), true, context));
                // Grouping follows the device locale; for example, 1234567 becomes 1,234,567 in an
                // English locale.
                registeredUsers = NumberFormat.getInstance().format(registeredUsersInteger);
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
            // The launcher is notified before the formatted count is cached.
            launcher.executeAsyncOk(registeredUsers);
            PrefsManager.setQuittersCache(context, registeredUsers);
        } else {
            launcher.executeAsyncError(e);
        }
    }

    public static boolean isRunning(){
        return running;
    }

}
