package com.dradaro.android.quitnow.usecase.community.task;

import android.content.Context;
import android.content.Intent;

import app.common.base.android.core.service.BaseIntentService;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.base.util.AvatarCacheUtils;
import com.dradaro.android.quitnow.usecase.community.event.AvatarUploadFailedEvent;
import com.dradaro.android.quitnow.usecase.community.event.CommunityUserEvent;
import com.dradaro.android.quitnow.usecase.community.event.NotificationEvent;
import com.dradaro.android.quitnow.usecase.community.task.bean.CreateUserWithFacebookResponse;

import d.d.f.r;

import java.util.HashMap;
import java.util.Locale;

public class CreateUserWithFacebookIntentService extends BaseIntentService {

	private static final String EXTRA_NICK = "extraNick";
	private static final String EXTRA_TOKEN = "extraToken";
	private static final String EXTRA_SECONDS_IN_THE_SCREEN = "extraSecondsInTheScreen";
	private static final String EXTRA_FROM_SCREEN = "extraFromScreen";

	public CreateUserWithFacebookIntentService() {
		super("CreateUserWithFacebookIntentService");
	}

    public static void startCreateUserWithFacebook(Context context,
                                                   String nick,
                                                   String token,
                                                   int secondsInTheScreen,
                                                   String fromScreen) {

        Intent intent = new Intent(context, CreateUserWithFacebookIntentService.class);
        intent.putExtra(EXTRA_NICK, nick);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_SECONDS_IN_THE_SCREEN, secondsInTheScreen);
        intent.putExtra(EXTRA_FROM_SCREEN, fromScreen);

        context.startService(intent);
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		super.onHandleIntent(intent);

		try {
			String nick = intent.getStringExtra(EXTRA_NICK).trim();
			String token = intent.getStringExtra(EXTRA_TOKEN).trim();
			String MD5 = Md5Hasher.md5(token + nick);
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("nick", nick);
			data.put("access_token", token);
			data.put("MD5", MD5);

			String response = ApiClient.request("users/createFacebook", data, false);

			if (response.equals("-27")) {
				de.greenrobot.event.EventBus.getDefault().post(new AvatarUploadFailedEvent(-27));
			} else {
				r gson = new r();

				CreateUserWithFacebookResponse loginResponse = gson.j(response, CreateUserWithFacebookResponse.class);

				// everything is ok
				User user = CommunityTasks.getUser(nick.toLowerCase(Locale.US));

				CommunityUserEvent event = new CommunityUserEvent();
				event.user = user;
				Preferences.saveCredentials(nick, loginResponse.getCryptedPassword());
				AvatarCacheUtils.cacheAvatar(user);

				de.greenrobot.event.EventBus.getDefault().post(event);

				de.greenrobot.event.EventBus.getDefault().post(new NotificationEvent());

				tracker.trackCreateUserWithFacebook(intent.getIntExtra(EXTRA_SECONDS_IN_THE_SCREEN, 0), intent.getStringExtra(EXTRA_FROM_SCREEN));

				UpdateOnlineBackupJob.schedule(this);
			}
		} catch (Exception e) {
			de.greenrobot.event.EventBus.getDefault().post(new AvatarUploadFailedEvent());
		}
	}
}
