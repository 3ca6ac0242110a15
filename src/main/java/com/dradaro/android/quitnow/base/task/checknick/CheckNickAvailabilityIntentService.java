/*
 * Checks a nick with the server on an IntentService worker thread. It reports the outcome as one
 * of three EventBus events: nick taken, nick available with the server's number, or error.
 */
package com.dradaro.android.quitnow.base.task.checknick;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.QuaraRio.dejaloYa.ApiClient;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class CheckNickAvailabilityIntentService extends IntentService {

    public CheckNickAvailabilityIntentService() {
        super("CheckNickAvailabilityIntentService");
    }

    /**
     * Only queues the work. The result arrives later as an EventBus event, not from this call.
     */
    public static void start(Context context, String nick) {
        Intent intent = new Intent(context, CheckNickAvailabilityIntentService.class);
        intent.putExtra("extraNick", nick);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String nick  = intent.getStringExtra("extraNick");
            // Trimmed before sending, so surrounding spaces do not change the check. A missing
            // extra throws here and posts the error event.
            nick = nick.trim();

            HashMap<String, String> params = new HashMap<>();
            params.put("nick", nick);
            String result = ApiClient.post("users/checkNick", params, true);

            // Both "-5" and "0" mean taken. Any other reply is parsed as an integer, so "12" posts
            // NickAvailableEvent(12), and a non-numeric reply posts the error event.
            if (result.equals("-5")) {
                EventBus.getDefault().post(new NickTakenEvent());
            }else if (result.equals("0")) {
                EventBus.getDefault().post(new NickTakenEvent());
            }else{
                EventBus.getDefault().post(new NickAvailableEvent(Integer.valueOf(result)));
            }
        } catch (Exception ex) {
            EventBus.getDefault().post(new NickCheckErrorEvent());
        }
    }
}
