package com.dradaro.android.quitnow.usecase.community.task;

import android.content.Context;
import android.content.Intent;

import app.common.base.android.core.service.BaseIntentService;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.CommonErrorDictionary;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.dradaro.android.quitnow.usecase.community.event.ForgottenPasswordEvent;

import java.util.HashMap;
import java.util.Locale;

public class ForgottenPasswordIntentService extends BaseIntentService {

	private static final String EXTRA_EMAIL = "extraEmail";

	public ForgottenPasswordIntentService() {
		super("ForgottenPasswordIntentService");
	}

    public static void startForgottenPassword(Context context, String email) {
        Intent intent = new Intent(context, ForgottenPasswordIntentService.class);
        intent.putExtra(EXTRA_EMAIL, email);

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        try {
            String email = intent.getStringExtra(EXTRA_EMAIL).trim();
            String locale = Locale.getDefault().toString().substring(0, 2); // nomes 2 caràcters. En català 'ca'.
            String nick = "";
            String MD5 = Md5Hasher.md5(nick + email + locale);

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("nick", nick);
            data.put("email", email);
            data.put("locale", locale);
            data.put("MD5", MD5);

            String response = ApiClient.request("users/recover", data, false);

            if (response != null && response.equals(String.valueOf(0))) {
                de.greenrobot.event.EventBus.getDefault().post(new ForgottenPasswordEvent());
                tracker.trackForgottenPassword(0);
            } else {
                final int err = Integer.parseInt(response);
                String description = CommonErrorDictionary.getDescription(this, err);
                de.greenrobot.event.EventBus.getDefault().post(new ForgottenPasswordEvent(description));
                tracker.trackForgottenPassword(err);
            }
        } catch (Exception ex) {
            de.greenrobot.event.EventBus.getDefault().post(new ForgottenPasswordEvent(ex));
            tracker.trackForgottenPassword(-500);
        }
    }
}
