/*
 * Posts the app's return reminders on the "reminders" channel. The three public methods differ
 * only in the title and text resources they hand to show, which makes sure the channel exists,
 * builds a notification that opens the launcher activity and posts it under the single fixed id.
 */
package com.QuaraRio.dejaloYa.notification.notifiers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.QuaraRio.dejaloYa.R;

/**
 * The reminders that bring the user back to the app, in their order: the reminder, its follow-up
 * and the final one. They share one notification, so each replaces the one before; a tap opens the
 * app's start screen.
 */
public class ReminderNotifier {

    public static final int NOTIFICATION_ID = 6;
    public static final String CHANNEL_ID = "reminders";

    public void showReminder(Context context) {
        show(context, R.string.reminder_notification_title, R.string.reminder_notification_text);
    }

    public void showFollowUpReminder(Context context) {
        show(context, R.string.reminder_follow_up_notification_title, R.string.reminder_follow_up_notification_text);
    }

    public void showFinalReminder(Context context) {
        show(context, R.string.reminder_final_notification_title, R.string.reminder_final_notification_text);
    }

    private void show(Context context, int title, int text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating one that already exists keeps its
        // settings and at most updates its name, so repeating it before every post changes nothing
        // else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The package's own launch intent, so a tap starts the app as the launcher would.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The request code is the notification id, so all three reminders reuse one PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes it on each post.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
