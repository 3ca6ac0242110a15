/*
 * Registers a push registration id for a user with the server in the background and, on success,
 * saves the nick and id as the last session. The static running flag is set when background work
 * starts and cleared in onPostExecute, so isRunning tells callers whether a registration is under
 * way.
 */
package com.QuaraRio.dejaloYa.task;

import android.content.Context;

import com.QuaraRio.dejaloYa.GCMIntentService;
import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.bean.GCMSession;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;

import java.util.HashMap;
import java.util.Map;

public class GCMAddTokenTask  extends FewAsyncTask<Void, Void, Boolean> {

	Exception exception = null;
	Context context = null;
	String registerId = null;
	String nick = null;
	String cryptedPassword = null;
	private static final boolean OK = true;
	private static final boolean ERROR = false;
	
	private static boolean running = false;

	public GCMAddTokenTask(Context context, String registerId, String nick, String cryptedPassword) {		
		this.context = context;
		this.registerId = registerId;			
		this.nick = nick;
		this.cryptedPassword = cryptedPassword;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		
		running = true;
		
		try {

			Map<String,String> parameters = new HashMap<String,String>();
			/*
			 *  @Parameter nick String with the user nick
			 *  @Parameter registrationId String with the new registrationId of the GCM server
			 *  @Parameter password String with the crypted password
			 */
			parameters.put("registrationId", registerId);
			parameters.put("password", cryptedPassword);
			parameters.put("nick", nick);

			String result = HttpUtils.requestData("newPushGCM", parameters,
					false, context);

			// The reply must be a number, and "0" means accepted. Any other number, a non-numeric
			// reply or a failed request lands in the catch, which keeps the exception and returns
			// ERROR.
			int resultStatus = Integer.valueOf(result);

			if (resultStatus == 0) {
				return OK;
			} else {
				throw new Exception("Bad request!");
			}

		} catch (Exception e) {
			this.exception = e;
		}

		return ERROR;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		running = false;
		if (result.booleanValue()) {

			// Only the nick and registration id go into the session; the password does not.
			GCMSession session = new GCMSession();
			session.nick = nick;
			session.registerId = registerId;
			GCMIntentService.saveLastSession(context, session);
		}
	}

	public static boolean isRunning() {
		return running;
	}
}
