/*
 * Receives push messages and acts only on data messages that carry a "message" value. The words
 * "banned", "unbanned" and "activated" go to presenter callbacks. Any other value is handled as a
 * URL-encoded JSON chat payload that may raise a chat notification. A new push token is stored
 * and, when logged in, sent to the backend.
 */
package com.dradaro.android.quitnow.base.firebase;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.bean.GCMNewMessage;
import com.QuaraRio.dejaloYa.notification.chat.NotificationSender;
import com.dradaro.android.quitnow.base.util.ProFeaturesPresenter;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.dradaro.quitnow.QuitNowApplication;


import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class QuitNowFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Counts every delivered message, including notification messages that are then ignored.
     */
    public static int receivedCount;
    /**
     * Cached copy of the last chat payload, also persisted under "extraLastGCMMessage" so a
     * repeated payload is still dropped after the process restarts.
     */
    private static String lastGcmMessage;

    private void handleActivated(){
        new ProFeaturesPresenter().onActivated();
    }

    public static void registerPushToken() {
        if (Preferences.isLoggedIn()) {
            QuitNowFirebaseInstanceIdService.sendToBackendIfLoggedIn(QuitNowApplication.getInstance());
        }
    }

    private void handleBanned() {
        new ProFeaturesPresenter().onBanned();
        Preferences.markAsBanned();
    }

    private void handleChatMessage(String remoteMessage) throws UnsupportedEncodingException {
        // Called before the pro and notification-setting checks, so the presenter hears about
        // every chat payload.
        new ProFeaturesPresenter().onChatMessageReceived();

        if (!ProUtil.isProUnlocked()) return;
        if (!Preferences.isChatNotificationEnabled()) return;

        String gcmMessage = URLDecoder.decode(remoteMessage, "UTF-8");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (lastGcmMessage == null) {
            lastGcmMessage = prefs.getString("extraLastGCMMessage", null);
        }

        // An identical payload is ignored. The new one is stored before parsing, so a payload that
        // fails to parse is still remembered.
        if (lastGcmMessage == null || !gcmMessage.equals(lastGcmMessage)) {
            lastGcmMessage = gcmMessage;
            prefs.edit().putString("extraLastGCMMessage", lastGcmMessage).apply();

            GCMNewMessage chatMessage = new Gson().fromJson(gcmMessage, GCMNewMessage.class);
            String currentNick = Preferences.getNick();

            // The nick match ignores case. Messages whose author is in the blocked list are then
            // dropped.
            if (!chatMessage.nick.equalsIgnoreCase(currentNick)) return; //Not for me!
            if (Preferences.getBlockedNicks().contains(chatMessage.author)) return; //I did blocked that message!

            Preferences.increaseUnreadMessageCount();
            Preferences.addUnreadMessageAuthor(chatMessage.author);
            // The notification lists every author with unread messages, not just this sender.
            ArrayList<String> allNicks = Preferences.getUnreadMessageAuthors();

            NotificationSender notificationSender = new NotificationSender();
            if (TextUtils.isEmpty(chatMessage.authorAvatarUrl)) {
                // An empty avatar path uses a fixed placeholder image URL. A non-empty path is
                // treated as relative and appended to ApiClient.BASE_URL.
                notificationSender.showChatNotification(this, allNicks, chatMessage.textMessage, "https://cessation.example/xtra/emptyavatar.png");
            }else{
                notificationSender.showChatNotification(this, allNicks, chatMessage.textMessage, ApiClient.BASE_URL.concat(chatMessage.authorAvatarUrl));
            }
        }
    }

    private void handleRemoteMessage(RemoteMessage remoteMessage) throws UnsupportedEncodingException {

        receivedCount++;

        //If it's not a data message, ignore it.
        if (remoteMessage.getNotification() != null ) {
            return;
        }

        // Only the "message" data key is read. A null or empty value does nothing.
        String gcmMessage = remoteMessage.getData().get("message");

        if (gcmMessage != null && !gcmMessage.equals("")) {
            if (gcmMessage.equals("banned")) {
                handleBanned();
            }else if (gcmMessage.equals("unbanned")) {
                handleUnbanned();
            }else if (gcmMessage.equals("activated")) {
                handleActivated();
            }else{
                handleChatMessage(gcmMessage);
            }
        }
    }

    private void handleUnbanned() {
        new ProFeaturesPresenter().onUnbanned();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any exception from decoding or parsing is caught, and the message is dropped without a
        // notification.
        try {
            handleRemoteMessage(remoteMessage);
        }catch (Exception e){
        }
    }

    @Override
    public void onNewToken(String token) {
        // Stored first, so the token is kept even when no user is logged in to register it.
        Preferences.setPushToken(token);
        registerPushToken();
    }
}
