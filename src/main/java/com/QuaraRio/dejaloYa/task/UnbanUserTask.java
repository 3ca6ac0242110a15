/*
 * Sends the unban request for one nick on a background thread, signed with the stored nick and
 * password, and reports to the launcher on the main thread.
 */
package com.QuaraRio.dejaloYa.task;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.task.base.DradaroTaskLauncher;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;

import java.util.HashMap;

/**
 * Lifts a user's ban (users/unban), as BanUserTask bans: an empty reply is success.
 */
public class UnbanUserTask extends FewAsyncTask<Void, Void, String> {
	private DradaroTaskLauncher launcher;
	private String nickToUnban;

	public UnbanUserTask(DradaroTaskLauncher l, String nickToUnban) {
		this.launcher = l;
		this.nickToUnban = nickToUnban;
	}

	@Override
	protected String doInBackground(Void... params) {
		HashMap<String, String> paramsHashMap = new HashMap<String, String>();
		paramsHashMap.put("nick", PrefsManager.getNick());
		paramsHashMap.put("password", PrefsManager.getCryptedPassword());
		paramsHashMap.put("nickToBan", nickToUnban);
		try {
			return HttpUtils.requestData("users/unban", paramsHashMap, false);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Success only when the server answers with an empty body; a null result from a failed
		// request and any other reply both go to executeAsyncError.
		if ("".equals(result)) {
			launcher.executeAsyncOk(result);
		} else {
			launcher.executeAsyncError(null);
		}
	}
}
