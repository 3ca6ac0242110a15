/*
 * Loads a user's public profile, first from QuitNowProfilesCache and otherwise from the server as
 * a protobuf, then posts it in a GetProfileEvent on the default EventBus. getUserProfile is static
 * and can also be called directly. It caches every fetched profile, keeps the signed-in user's own
 * profile with setForever, and copies that user's avatar into the stored preferences.
 */
package com.dradaro.android.quitnow.usecase.community.task;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Util;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.base.util.QuitNowProfilesCache;
import com.dradaro.android.quitnow.usecase.community.event.GetProfileEvent;
import com.dradaro.android.quitnow.usecase.community.protobuffer.ProtoPublicProfileWrapper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Locale;

public class GetProfileIntentService extends IntentService {

    public static final String EXTRA_NICK = "extraNick";

    public GetProfileIntentService() {
        // used to name the worker thread, important only for debugging.
        super("GetProfileIntentService");
    }

    public static void launchService(Context context, String nick) {
        Intent i = new Intent(context, GetProfileIntentService.class);
        i.putExtra(EXTRA_NICK, nick);
        context.startService(i);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GetProfileEvent event = new GetProfileEvent();

        try {
            // The nick is lowercased with Locale.US before lookup. A missing extra throws here and
            // is swallowed, and the event goes out with a null user.
            final String nick = intent.getStringExtra(EXTRA_NICK).toLowerCase(Locale.US);

            event.user = getUserProfile(this, nick);
        } catch (Exception ignored) {
        } finally {
            // Posting in finally guarantees one event per Intent, whether or not the lookup
            // succeeded.
            EventBus.getDefault().post(event);
        }
    }

    public static User getUserProfile(Context context, String nick) {
        User user = QuitNowProfilesCache.get(nick);

        // Only a cache miss goes to the network, and the request is signed with an MD5 over the
        // nick alone.
        if (user == null) {
            HashMap<String, String> paramsHashMap = new HashMap<>();
            paramsHashMap.put("nick", nick);
            paramsHashMap.put("MD5", Md5Util.encryptMD5WithSafeWord(nick));
            try {
                byte[] rawData = HttpUtils.requestProtobufferData("users/loadPublicProfileV2", paramsHashMap, true);
                user = ProtoPublicProfileWrapper.fromProto(rawData);
                if (user != null) {
                    String userNick = PrefsManager.getNick();
                    // The comparison ignores case because the nick passed in may have been
                    // lowercased.
                    if (!TextUtils.isEmpty(userNick)
                            && userNick.equalsIgnoreCase(user.getNick())) {
                        QuitNowProfilesCache.setForever(user);
                    } else {
                        QuitNowProfilesCache.set(user);
                    }
                    updateUserAvatarIfNeeded(context, user);
                }
            } catch (Exception e) {
                // Any network or parse failure yields null instead of an exception, so callers
                // must handle a null profile.
                user = null;
            }
        }

        return user;
    }

    /**
     * Update the preference if needed.
     */
    public static void updateUserAvatarIfNeeded(Context context, User user) {
        // Only the logged-in user's own profile updates the stored picture.
        if (PrefsManager.isLoggedIn()
                && user.getNick().equalsIgnoreCase(PrefsManager.getNick())) {
            PrefsManager.setUserPicture(user.getAvatarS3());
        }
    }
}
