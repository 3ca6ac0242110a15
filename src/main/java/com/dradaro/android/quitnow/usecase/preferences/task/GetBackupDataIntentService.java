/*
 * Fetches the user's profile from the server in the background and reports the outcome on the
 * default EventBus. onHandleIntent reads nick and password from Preferences and sends them with a
 * hash of their concatenation. Gson parses the JSON reply into a PrivateProfile, which is posted
 * as a GetBackupDataEvent.
 */
package com.dradaro.android.quitnow.usecase.preferences.task;

import android.app.IntentService;
import android.content.Intent;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.bean.PrivateProfile;
import com.dradaro.android.quitnow.usecase.preferences.event.GetBackupDataErrorEvent;
import com.dradaro.android.quitnow.usecase.preferences.event.GetBackupDataEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetBackupDataIntentService extends IntentService {

    public GetBackupDataIntentService() {
        super("GetBackupDataIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String nick = Preferences.getNick();
            String password = Preferences.getPassword();
            String md5Login = Md5Hasher.md5(nick.concat(password));

            HashMap<String, String> map = new HashMap<>();
            map.put("nick", nick);
            map.put("password", password);
            map.put("MD5", md5Login);

            String result = ApiClient.request("users/loginV2", map, false);
            PrivateProfile profile = new Gson().fromJson(result, PrivateProfile.class);

            EventBus.getDefault().post(new GetBackupDataEvent(profile));
        } catch (Exception e) {
            // Every failure ends here as one error event with no detail. That includes a null nick
            // making concat throw, a failed request and a parse error.
            EventBus.getDefault().post(new GetBackupDataErrorEvent());
        }
    }
}
