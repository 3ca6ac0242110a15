package com.dradaro.android.quitnow.usecase.community.task;

import android.accounts.Account;
import android.accounts.AccountManager;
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

import java.util.HashMap;
import java.util.Locale;

public class CreateUserIntentService extends BaseIntentService {

    private static final String EXTRA_NICK = "extraNick";
    private static final String EXTRA_PASSWORD = "extraPassword";
    private static final String EXTRA_EMAIL = "extraEmail";
    private static final String EXTRA_SECONDS_IN_THE_SCREEN = "extraSecondsInTheScreen";

    public CreateUserIntentService() {
        super("CreateUserIntentService");
    }

    public static void startCreateUser(Context context,
                                       String nick,
                                       String password,
                                       String email,
                                       int secondsInTheScreen) {

        Intent intent = new Intent(context, CreateUserIntentService.class);
        intent.putExtra(EXTRA_NICK, nick);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_SECONDS_IN_THE_SCREEN, secondsInTheScreen);

        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        try {
            String nick = intent.getStringExtra(EXTRA_NICK).trim();
            String passwd = intent.getStringExtra(EXTRA_PASSWORD).trim();
            String email = intent.getStringExtra(EXTRA_EMAIL).trim();
            String locale = Preferences.getLocale();
            passwd = Md5Hasher.md5(passwd);
            String MD5 = Md5Hasher.md5(email.concat(nick).concat(passwd).concat(locale));
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("nick", nick);
            data.put("password", passwd);
            data.put("email", email);
            data.put("locale", locale);
            data.put("MD5", MD5);
            boolean verifiedAccount = hasGoogleAccount(email);
            if (verifiedAccount) {
                data.put("verifiedAccount", "1");
            }

            String response = ApiClient.request("users/create", data, false);

            if (response != null && response.equals(String.valueOf(0)) || response.equals(String.valueOf(1))) {
                // everything is ok
                User user = CommunityTasks.getUser(nick.toLowerCase(Locale.US));

                CommunityUserEvent event = new CommunityUserEvent();
                event.user = user;
                Preferences.saveCredentials(nick, passwd);
                AvatarCacheUtils.cacheAvatar(user);

                de.greenrobot.event.EventBus.getDefault().post(event);

                de.greenrobot.event.EventBus.getDefault().post(new NotificationEvent());

                tracker.trackCreateUser(intent.getIntExtra(EXTRA_SECONDS_IN_THE_SCREEN, 0), verifiedAccount);

                UpdateOnlineBackupJob.schedule(this);
            } else {
                // the API has detected an error
                de.greenrobot.event.EventBus.getDefault().post(new AvatarUploadFailedEvent(Integer.valueOf(response)));
            }
        } catch (Exception e) {
            de.greenrobot.event.EventBus.getDefault().post(new AvatarUploadFailedEvent());
        }
    }

    // true if the e-mail belongs to a Google account on this device
    private boolean hasGoogleAccount(String email) {
        try {
            email = email.trim().toLowerCase();

            AccountManager manager = AccountManager.get(this);
            Account[] accounts = manager.getAccountsByType("com.google");
            for (Account account : accounts) {
                if (account.name.equalsIgnoreCase(email)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
