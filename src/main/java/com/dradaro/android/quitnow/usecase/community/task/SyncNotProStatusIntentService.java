/*
 * Tells the server that the stored user is not pro, from a background intent service.
 * launchService starts the service, and onHandleIntent runs sendNotProToServer, logging any
 * exception to Crashlytics instead of letting it escape. The request carries the nick, the crypted
 * password and an MD5 made by Md5Util from the two joined.
 */
package com.dradaro.android.quitnow.usecase.community.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Util;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.components.BaseIntentService;

import java.util.HashMap;

public class SyncNotProStatusIntentService extends BaseIntentService {

    public SyncNotProStatusIntentService() {
        super("SyncNotProStatusIntentService");
    }

    public static void launchService(Context context) {
        context.startService(new Intent(context, SyncNotProStatusIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        try {
            sendNotProToServer();
        } catch (Exception e) {
            // Failures are only logged here, and nothing retries the request.
            Crashlytics.logException(e);
        }
    }

    private void sendNotProToServer() throws Exception {
        String nick = PrefsManager.getNick();
        String password = PrefsManager.getCryptedPassword();
        // If either the nick or the password is null or empty, nothing is sent and no error is
        // raised.
        if (!TextUtils.isEmpty(nick) && !TextUtils.isEmpty(password)) {
            String md5 = Md5Util.encryptMD5WithSafeWord(nick.concat(password));
            HashMap<String, String> paramsHM = new HashMap<String, String>();
            paramsHM.put("nick", nick);
            paramsHM.put("password", password);
            paramsHM.put("MD5", md5);
            String result = HttpUtils.requestData("users/notpro", paramsHM, false);
            // A non-numeric reply makes Integer.valueOf throw NumberFormatException, and any code
            // other than 0 throws here, so both failures end in the catch in onHandleIntent.
            if (!Integer.valueOf(result).equals(0)) {
                throw new Exception("Error contacting to Server, retry later");
            }
        }
    }
}
