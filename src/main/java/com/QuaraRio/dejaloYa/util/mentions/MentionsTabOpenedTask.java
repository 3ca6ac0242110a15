package com.QuaraRio.dejaloYa.util.mentions;

import android.app.NotificationManager;
import android.content.Context;

import com.QuaraRio.dejaloYa.notification.chat.NotificationSender;

/**
 * Once the mentions are on screen, their notification has nothing more to tell.
 */
public class MentionsTabOpenedTask {

    public void run(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NotificationSender.NOTIFICATION_ID);
    }
}
