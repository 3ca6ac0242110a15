package com.QuaraRio.dejaloYa.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import shared.lib.core.android.base.tasks.TaskRunner;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Alarm scheduling runs off the main thread; startServices() does nothing if the alarm already
     * exists.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        TaskRunner.execute(() -> StartQuitNowServicesReceiver.startServices(context));
    }

}
