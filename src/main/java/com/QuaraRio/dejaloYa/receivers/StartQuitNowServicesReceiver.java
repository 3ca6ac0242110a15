/*
 * Keeps a one-minute repeating alarm that sends a broadcast to this receiver, and on each
 * broadcast sets up analytics and redraws the widget on a TaskRunner task. startServices() can be
 * called again at any time because it schedules only when no matching PendingIntent exists.
 */
package com.QuaraRio.dejaloYa.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.QuaraRio.dejaloYa.analytics.Analytics;
import com.dradaro.android.quitnow.usecase.widget.QuitNowWidgetUpdater;

import shared.lib.core.android.base.tasks.TaskRunner;

public class StartQuitNowServicesReceiver extends BroadcastReceiver {

    public static void startServices(Context context) {
        Intent i = new Intent(context, StartQuitNowServicesReceiver.class);
        // With FLAG_NO_CREATE, getBroadcast returns null instead of creating an intent; a non-null
        // result means an alarm for this component and request code 0 is already registered.
        boolean isAlarmUp = PendingIntent
                .getBroadcast(context, 0, i, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
        if (!isAlarmUp) {
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if(alarmManager != null) {
                // ELAPSED_REALTIME counts from boot and does not wake the device; the first
                // trigger is at 60000 ms after boot and the interval is 60000 ms, which the system
                // may batch because the repeat is inexact.
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                        60000, 60000, pi);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context goes to the widget updater, which runs after onReceive has
        // returned.
        Context appContext = context.getApplicationContext();
        TaskRunner.execute(() -> {
            try {
                if (appContext != null) {
                    Analytics.init(context);
                    QuitNowWidgetUpdater quitNowWidgetUpdater = new QuitNowWidgetUpdater(appContext);
                    quitNowWidgetUpdater.update();
                }
            } catch (Exception e) {
                // failures while updating the widget are ignored
            }
        });
    }

}
