/*
 * Broadcast receiver that starts the app's repeating service through QuitNowUtils on every
 * broadcast, whatever the intent holds.
 */
package com.QuaraRio.dejaloYa.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.QuaraRio.dejaloYa.QuitNowUtils;

public class ScheduleReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        QuitNowUtils.startRepeatingService(context);
    }
}
