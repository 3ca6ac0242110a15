package com.QuaraRio.dejaloYa;

import android.content.Context;
import android.preference.PreferenceManager;

import com.QuaraRio.dejaloYa.bean.GCMSession;
import com.QuaraRio.dejaloYa.task.GCMAddTokenTask;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;

/**
 * The device's registration for the chat pushes (mentions, handled by gcm.GcmIntentService): a
 * logged-in user's device asks the push service for its registration id and hands it with the
 * nick to the community server (GCMAddTokenTask), which saves the session; a session already
 * saved for the same nick and id is not sent again.
 */
public class GCMIntentService {

	public static final String SENDER_ID = "GCM_SENDER_ID_PLACEHOLDER";
	private static final String PREF_REGISTRATION_ID = "gcmRegistrationId";
	private static final String PREF_LAST_SESSION = "gcmLastSession";

	public static void registerGCM(final Context context) {
		final String nick = PrefsManager.getNick();
		final String cryptedPassword = PrefsManager.getCryptedPassword();
		if (nick == null || cryptedPassword == null || GCMAddTokenTask.isRunning()) {
			return;
		}
		new FewAsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					return GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(String registrationId) {
				if (registrationId == null) {
					return;
				}
				PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_REGISTRATION_ID, registrationId).apply();
				GCMSession last = getLastSession(context);
				if (last == null || !nick.equals(last.nick) || !registrationId.equals(last.registerId)) {
					new GCMAddTokenTask(context, registrationId, nick, cryptedPassword).executeOnExecutor(THREAD_POOL_EXECUTOR);
				}
			}
		}.executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** The registration id last had from the push service, null before any. */
	public static String getRegistrationId(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_REGISTRATION_ID, null);
	}

	public static void saveLastSession(Context context, GCMSession session) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_LAST_SESSION, new Gson().toJson(session)).apply();
	}

	public static GCMSession getLastSession(Context context) {
		String json = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_LAST_SESSION, null);
		return json == null ? null : new Gson().fromJson(json, GCMSession.class);
	}
}
