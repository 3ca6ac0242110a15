/*
 * Handles a push intent whose "message" extra carries URL-encoded JSON describing a mention. The
 * decoded text is compared with the last payload seen, which is kept in a static field and in
 * default shared preferences, so an immediate repeat is dropped. A new payload raises the mention
 * count and is parsed into a GCMNewMessage. It is saved only when its nick matches the stored nick
 * and the pro check passes. It then becomes a status bar notification, a local broadcast and an
 * EventBus event, unless notifications are off or its author is ignored. Exceptions go to
 * Crashlytics, and the wakeful intent is completed in every case.
 */
package com.QuaraRio.dejaloYa.gcm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.bean.GCMNewMessage;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.util.NotificationUtils;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.components.BaseIntentService;
import com.dradaro.android.quitnow.usecase.community.event.GcmPushMentionEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;

public class GcmIntentService extends BaseIntentService {

    /**
     * Last payload handled in this process; null until the first intent reads it back from
     * preferences, so the duplicate check also holds across a process restart.
     */
    private static String lastMessage = null;
    private static final String EXTRA_LAST_MESSAGE = "extraLastGCMMessage";

    public static final String MESSAGE_RECEIVED_BROADCAST = "quitNowMessageReceivedBroascast";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        Log.d("GCM", "GcmIntentService.onHandleIntent");
        // Tracked before any parsing, so every delivery is counted, including repeats and
        // malformed ones.
        tracker.trackNotificationMentionPushReceived();
        try {

            Bundle extras = intent.getExtras();
            // A null extras bundle or a missing "message" extra throws here or in decode, and the
            // outer catch logs it.
            if (!extras.isEmpty()) {
                String message = extras.getString("message");
                message = URLDecoder.decode(message, "UTF-8");

                try {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

                    if (lastMessage == null) {
                        lastMessage = prefs.getString(EXTRA_LAST_MESSAGE, null);
                    }

                    // To avoid duplicated messages
                    if (lastMessage == null || !message.equals(lastMessage)) {
                        // Only the single latest payload is remembered, so a sequence A, B, A
                        // handles the second A again; commit writes synchronously before the work
                        // continues.
                        lastMessage = message;
                        prefs.edit().putString(EXTRA_LAST_MESSAGE, lastMessage).commit();

                        // Counted for every new payload before the nick and pro checks, so the
                        // count includes mentions that are never shown.
                        PrefsManager.addMentionCount();

                        Gson gson = new Gson();

                        GCMNewMessage gcmNewMessage = gson.fromJson(message, GCMNewMessage.class);
                        String nick = PrefsManager.getNick(this);

                        if (gcmNewMessage.nick.equalsIgnoreCase(nick) && ProUtil.isPro(this, true)) {
                            PrefsManager.addMention(this, gcmNewMessage);

                            // User wants to show notifications on the status bar
                            if (PrefsManager.isChatNotificationsEnabled()) {

                                // Check the user is not in the ignored list
                                ArrayList<String> ingnoredMentioners = PrefsManager.getIgnoredUserList();
                                if (ingnoredMentioners == null || !ingnoredMentioners.contains(gcmNewMessage.author)) {

                                    // Store the nick of the mentioner
                                    PrefsManager.addUserMention(gcmNewMessage.author);

                                    // Read after adding the author, so the list given to the
                                    // notification already contains this mentioner.
                                    ArrayList<String> nicksList = PrefsManager.getUserMentions();

                                    // A non-empty relative avatar path is turned into an absolute
                                    // URL; otherwise null is passed as the avatar URL.
                                    if (gcmNewMessage.authorAvatarUrl != null && !gcmNewMessage.authorAvatarUrl.equals("")) {
                                        NotificationUtils.downloadChatNotificationAvatar(nicksList, gcmNewMessage.textMessage, gcmNewMessage.locale, User.getAbsoluteAvatarUrl(gcmNewMessage.authorAvatarUrl), this);
                                    } else {
                                        NotificationUtils.downloadChatNotificationAvatar(nicksList, gcmNewMessage.textMessage, gcmNewMessage.locale, null, this);
                                    }

                                    // Both signals go out only for a non-ignored author while chat
                                    // notifications are enabled.
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MESSAGE_RECEIVED_BROADCAST));
                                    EventBus.getDefault().post(new GcmPushMentionEvent());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // The inner catch keeps a JSON or preferences failure from reaching the outer
                    // handler; the finally still runs.
                    Crashlytics.logException(e);
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        } finally {
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }
}
