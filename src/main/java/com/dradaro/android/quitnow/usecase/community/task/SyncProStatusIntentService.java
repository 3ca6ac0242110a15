/*
 * Reports an unlocked pro status to the server once, on the service's worker thread.
 * onHandleIntent calls updateProStatus only when pro is unlocked and the synced flag is not set.
 * The request to users/pro is signed with the stored nick and password, and only the reply "0"
 * sets the synced flag. A failure at any step is ignored, so a later launch tries again.
 */
package com.dradaro.android.quitnow.usecase.community.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dradaro.android.quitnow.base.components.BaseIntentService;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.ProUtil;

import java.util.HashMap;

public class SyncProStatusIntentService extends BaseIntentService {

	public SyncProStatusIntentService() {
		super("SyncProStatusIntentService");
	}

    public static void launchService(Context context) {
        Intent intent = new Intent(context, SyncProStatusIntentService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        try {
            // After a successful sync this check stops further requests.
            if (ProUtil.isProUnlocked() && !Preferences.isProStatusSynced()) {
                updateProStatus();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Exceptions propagate to onHandleIntent, which ignores them.
     */
    private void updateProStatus() throws Exception {
        String nick = Preferences.getNick();
        String passwd = Preferences.getPassword();
        // Without stored credentials nothing is sent and the flag stays unset.
        if (!TextUtils.isEmpty(nick) && !TextUtils.isEmpty(passwd)) {
            String MD5 = Md5Hasher.md5(nick + passwd);
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("nick", nick);
            data.put("password", passwd);
            data.put("MD5", MD5);

            String response = ApiClient.request("users/pro", data, false);

            // A non-numeric reply throws here, so the flag is set only for an exact 0.
            if (Integer.valueOf(response).equals(0)) {
                Preferences.setProStatusSynced(nick);
            }
        }
    }
}
