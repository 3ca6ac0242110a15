package com.QuaraRio.dejaloYa.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.services.AchievementService;
import com.QuaraRio.dejaloYa.services.UpdateWidgetsService;

public class StartServiceReciever extends BroadcastReceiver {

    /**
     * This method is called when the BroadcastReceiver is receiving an Intent broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is started unless the ProUtil check passes.
        if (ProUtil.isProOrIsFreeAndProIsNotInstalled(context)) {
            runService(context);
        }
    }

    /**
     * Runs the achievements service (if its notifications are enabled) and the widgets update service.
     *
     * @param context Context passed by parameter
     */
    private void runService(Context context) {
        // Only the achievements service depends on its notification setting.
        if (PrefsManager.isAchievementsNotificationsEnabled()) {
            Intent i = new Intent(context, AchievementService.class);
            context.startService(i);
        }
        // The widget update service is started on every accepted broadcast, whether or not
        // achievements are enabled.
        Intent i2 = new Intent(context, UpdateWidgetsService.class);
        context.startService(i2);
    }
}
