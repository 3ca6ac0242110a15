/*
 * Logs in with a nick and password on the service's worker thread and reports through the
 * EventBus. The first try block hashes the password, signs nick plus hash and calls users/loginV2;
 * any failure there posts a BadApiRequestEvent and stops. The second block parses the reply as a
 * PrivateProfile, fetches and stores the user, saves credentials, caches the avatar, posts user
 * and notification events, tracks the login, refreshes the widget, and applies the profile through
 * ProfilePreferencesHelper. A reply that does not parse is treated as a numeric error code.
 */
package com.dradaro.android.quitnow.usecase.community.task;

import android.content.Context;
import android.content.Intent;

import com.dradaro.android.quitnow.base.components.BaseIntentService;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.bean.PrivateProfile;
import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.base.util.AvatarCacheUtils;
import com.dradaro.android.quitnow.usecase.community.event.BadApiRequestEvent;
import com.dradaro.android.quitnow.usecase.community.event.CommunityJoinedEvent;
import com.dradaro.android.quitnow.usecase.community.event.CommunityUserEvent;
import com.dradaro.android.quitnow.usecase.community.event.NotificationEvent;
import com.dradaro.android.quitnow.usecase.preferences.helper.ProfilePreferencesHelper;
import com.dradaro.android.quitnow.usecase.widget.QuitNowWidgetUpdater;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;

public class LoginIntentService extends BaseIntentService {

	private static final String EXTRA_NICK = "extraNick";
	private static final String EXTRA_PASSWORD = "extraPassword";
	private static final String EXTRA_SECONDS_IN_THE_SCREEN = "extraSecondsInTheScreen";

	/**
	 * Applies the downloaded profile to local preferences; its boolean result decides whether
	 * CommunityJoinedEvent is posted.
	 */
	ProfilePreferencesHelper profilePreferences = new ProfilePreferencesHelper();

	public LoginIntentService() {
		super("LoginIntentService");
	}

	public static void launchService(Context context,
								  String nick,
								  String password,
								  int secondsInTheScreen) {

		Intent intent = new Intent(context, LoginIntentService.class);
		intent.putExtra(EXTRA_NICK, nick);
		intent.putExtra(EXTRA_PASSWORD, password);
		intent.putExtra(EXTRA_SECONDS_IN_THE_SCREEN, secondsInTheScreen);

		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        // Declared outside the first try so the second block can reuse the hashed password and the
        // raw reply.
        String passwd;
        String response;
        try {
			String nick = intent.getStringExtra(EXTRA_NICK).trim();
            // The password is hashed before use, so the signature and the saved credentials both
            // use the hash.
            passwd = Md5Hasher.md5(intent.getStringExtra(EXTRA_PASSWORD).trim());
            // The signature is the MD5 of the nick followed by the hashed password.
            String MD5  = Md5Hasher.md5(nick.concat(passwd));

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("nick", nick);
            data.put("password", passwd);
            data.put("MD5", MD5);

            response = ApiClient.request("users/loginV2", data, false);
        } catch (Exception e) {
			// Missing extras or a failed request end the flow here, so the parsing below never
			// sees an unset response.
			de.greenrobot.event.EventBus.getDefault().post(new BadApiRequestEvent());
			return;
        }

        try {
            PrivateProfile loginResponse = new Gson().fromJson(response, PrivateProfile.class);
            // The lookup uses the nick from the server reply, lower-cased with Locale.US, not the
            // nick as typed.
            User user = CommunityTasks.getUser(loginResponse.getNick().toLowerCase(Locale.US));

            CommunityUserEvent event = new CommunityUserEvent();
			event.user = user;
			// The credentials use the fetched user's nick, so the stored casing follows the
			// server.
			Preferences.saveCredentials(user.getNick(), passwd);
            AvatarCacheUtils.cacheAvatar(user);

            // Saves the user locally in addition to posting it in the event below.
            CommunityTasks.saveUser(user);

			de.greenrobot.event.EventBus.getDefault().post(event);

			de.greenrobot.event.EventBus.getDefault().post(new NotificationEvent());

			tracker.trackLogin(intent.getIntExtra(EXTRA_SECONDS_IN_THE_SCREEN, 0));

            new QuitNowWidgetUpdater(this).update();

            if (profilePreferences.applyProfile(loginResponse)) {
				de.greenrobot.event.EventBus.getDefault().post(new CommunityJoinedEvent());
			}
        } catch (Exception e) {
			// the response is not a profile, so it may be an error code
			try {
				// Error replies such as a bare number fail the profile parse above and are posted
				// here with that number as the code.
				de.greenrobot.event.EventBus.getDefault().post(new BadApiRequestEvent(Integer.valueOf(response)));
			} catch (Exception ex) {
				try {
					// A reply that is neither a profile nor an integer ends up as a
					// BadApiRequestEvent without a code.
					de.greenrobot.event.EventBus.getDefault().post(new BadApiRequestEvent());
				} catch (Exception exc) {
					de.greenrobot.event.EventBus.getDefault().post(new BadApiRequestEvent());
				}
			}
        }
	}
}
