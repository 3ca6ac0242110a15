/*
 * Posts the health-improvement notification and takes it down again. showHealthNotification stops
 * first when the setting is off, so then no channel is made, nothing is posted and no event is
 * tracked. Otherwise it makes sure the channel exists, builds a tap target for the detail screen
 * that carries the improvement's list position, and posts under a fixed id. dismiss cancels that
 * same id.
 */
package com.QuaraRio.dejaloYa.util.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.util.EventTracker;
import com.dradaro.android.quitnow.usecase.health.HealthImprovementDetailActivity;
import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;
import com.dradaro.android.quitnow.usecase.health.repository.HealthImprovementRepository;

/**
 * The notification telling that a health improvement has been reached. A tap opens its detail
 * screen; the health screen dismisses it. Not posted while health notifications are off in the
 * settings.
 */
public class HealthNotifier {

    /**
     * One id serves as the PendingIntent request code, the notify id and the cancel id, so a
     * second post replaces the shown notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 3;
    public static final String CHANNEL_ID = "health";

    public void showHealthNotification(Context context, HealthImprovement healthImprovement) {
        if (!Preferences.isHealthNotificationEnabled()) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every post. On API 26 and up a notification needs a channel, and creating it
            // again with the same id does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.health_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(context, HealthImprovementDetailActivity.class);
        // The detail screen gets the index in HealthImprovementRepository.getAll(), found through
        // equals; indexOf gives -1 when the improvement is not in that list.
        intent.putExtra("position", HealthImprovementRepository.getAll().indexOf(healthImprovement));
        intent.putExtra("extraFrom", "fromNotification");
        // With the same request code and FLAG_UPDATE_CURRENT, a later post rewrites the extras of
        // the existing PendingIntent, so a tap opens the newest improvement.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // getDescription yields a string resource id, resolved here once for both the short text
        // and the expanded text.
        String text = context.getString(healthImprovement.getDescription());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_health)
                .setContentTitle(context.getString(R.string.health_notification_title))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // setAutoCancel above makes a tap remove the notification as well as open the screen.
        manager.notify(NOTIFICATION_ID, builder.build());
        new EventTracker().trackNotificationHealthAppeared();
    }

    public void dismiss(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
