package com.QuaraRio.dejaloYa.notification.chat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.PicassoFactory;
import com.dradaro.android.quitnow.base.receiver.DismissedNotificationBroadcastReceiver;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;

import java.util.ArrayList;

/**
 * The one notification of chat messages meant for the user (id 42, which the chat cancels once
 * the user answers). It names everybody who wrote since the user last looked; tapping it opens
 * the chat with an answer to the last of them, dismissing it is reported as type 0.
 */
public class NotificationSender {

    public static final int NOTIFICATION_ID = 42;
    private static final String CHANNEL_ID = "chat";

    public void showChatNotification(Context context, ArrayList<String> nicks, String text, String avatarUrl) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.chat_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        String lastNick = nicks.isEmpty() ? "" : nicks.get(nicks.size() - 1);
        StringBuilder title = new StringBuilder();
        for (String nick : nicks) {
            title.append(title.length() == 0 ? "@" : ", @").append(nick);
        }

        Intent open = new Intent(context, CommunityActivityV2.class);
        open.putExtra("extraFrom", "trackNotificationTapped");
        open.putExtra("extraMentionedBy", lastNick);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent dismissed = new Intent(context, DismissedNotificationBroadcastReceiver.class);
        dismissed.putExtra("notification_type", 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_chat)
                .setContentTitle(title.toString())
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setDeleteIntent(PendingIntent.getBroadcast(context, NOTIFICATION_ID, dismissed,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        Bitmap avatar = loadAvatar(context, avatarUrl);
        if (avatar != null) {
            builder.setLargeIcon(avatar);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * The author's picture when it can be had; pushes arrive off the main thread, where it is
     * downloaded.
     */
    private Bitmap loadAvatar(Context context, String avatarUrl) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            return PicassoFactory.with(context).load(avatarUrl).get();
        } catch (Exception e) {
            return null;
        }
    }
}
