/*
 * Asks the server to ban a nick forever, using the signed-in user's nick and crypted password from
 * PrefsManager. The request runs in doInBackground. onPostExecute hands the result to the
 * DradaroTaskLauncher: an empty response counts as success, and anything else counts as an error.
 * The nick is stored both per instance and in a static field, so call can relaunch with the nick
 * most recently given to any constructor.
 */
package com.QuaraRio.dejaloYa.task;

import android.content.Context;
import android.text.TextUtils;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.QuaraRio.dejaloYa.task.base.DradaroTaskLauncher;
import com.crashlytics.android.Crashlytics;

import java.util.HashMap;

public class BanUserForeverTask extends FewAsyncTask<Void, Void, String> {
	private Context context;
	private DradaroTaskLauncher launcher;
	private String response = null;
	private String banNick;

    /**
     * Shared by all instances; each constructor overwrites it and call reads it.
     */
    private static String nickToBan;

    /**
	 * Creates a task that bans a user forever
	 * 
	 * @param c
	 *            Context
	 * @param l
	 *            DradaroTaskLauncher that will receive the result
	 * @param nickToBan
	 *            Nick of the user to ban
	 */
	public BanUserForeverTask(Context c, DradaroTaskLauncher l,
			String nickToBan) {
		this.context = c;
		this.launcher = l;
		BanUserForeverTask.nickToBan = nickToBan;
		this.banNick = nickToBan;
	}

	/** The admin screen's form: the launcher is the screen itself. */
	public BanUserForeverTask(DradaroTaskLauncher l, String nickToBan) {
		this(null, l, nickToBan);
	}

	/**
	 * Launches itself
	 */
	public static void call(Context c, DradaroTaskLauncher l) {
		BanUserForeverTask task = new BanUserForeverTask(c, l, nickToBan);
		task.executeOnExecutor(THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
        HashMap<String, String> paramsHashMap = new HashMap<String, String>();
        paramsHashMap.put("nick", PrefsManager.getNick());
        paramsHashMap.put("password", PrefsManager.getCryptedPassword());
        paramsHashMap.put("nickToBan", banNick);
        try {
            // On any exception, the error goes to Crashlytics and response stays null, which
            // onPostExecute treats as an error.
            response = HttpUtils.requestData("users/banForever", paramsHashMap, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return response;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
        // A null result fails this equals check, so failed requests also reach executeAsyncError.
        if ("".equals(result)) {
            launcher.executeAsyncOk(response);
        } else {
            launcher.executeAsyncError(null);
        }
    }
}
