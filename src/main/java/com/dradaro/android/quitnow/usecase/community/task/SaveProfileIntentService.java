/*
 * Saves the profile's location and bio on the service's worker thread and reports through the
 * EventBus. It reads the stored nick, password and four Preferences values, signs all eight fields
 * and sends them to users/saveProfile. On "0" it drops the cached avatar, fetches the user again,
 * refreshes the avatar, posts a CommunityUserEvent and tracks the edit. Any other reply is posted
 * as a numeric error code, and a non-numeric reply or any exception posts a BadApiRequestEvent
 * without a code.
 */
package com.dradaro.android.quitnow.usecase.community.task;

import android.content.Context;
import android.content.Intent;

import com.dradaro.android.quitnow.base.components.BaseIntentService;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.base.util.AvatarCacheUtils;
import com.dradaro.android.quitnow.usecase.community.event.BadApiRequestEvent;
import com.dradaro.android.quitnow.usecase.community.event.CommunityUserEvent;

import java.util.HashMap;
import java.util.Locale;

public class SaveProfileIntentService extends BaseIntentService {

	private static final String EXTRA_LOCATION = "extraLocation";
	private static final String EXTRA_BIO = "extraBio";

	public SaveProfileIntentService() {
		super("SaveProfileIntentService");
	}

    public static void launchService(Context context, String location, String bio) {
        Intent intent = new Intent(context, SaveProfileIntentService.class);
        intent.putExtra(EXTRA_LOCATION, location);
        intent.putExtra(EXTRA_BIO, bio);

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        try {

            // Credentials come from preferences, so the call relies on an earlier login having
            // stored them.
            String nick = Preferences.getNick();
            String passwd = Preferences.getPassword();
            String bio = intent.getStringExtra(EXTRA_BIO).trim();
            String location = intent.getStringExtra(EXTRA_LOCATION).trim();
            // These four stored values are converted to strings and sent with every profile save,
            // even though only location and bio come from the Intent.
            String lastPiti = String.valueOf(Preferences.getLastPiti());
            String pitisDay = String.valueOf(Preferences.getPitisDay());
            String pitisPacket = String.valueOf(Preferences.getPitisPacket());
            String pricePacket = String.valueOf(Preferences.getPricePacket());
            // The signature covers all eight fields in this order, nick first and price last; the
            // form below sends the same values.
            String MD5 = Md5Hasher.md5(nick + passwd + location + bio + lastPiti + pitisDay + pitisPacket + pricePacket);

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("nick", nick);
            data.put("password", passwd);
            data.put("location", location);
            data.put("bio", bio);
            data.put("lastPiti", lastPiti);
            data.put("pitisDay", pitisDay);
            data.put("pitisPacket", pitisPacket);
            data.put("pricePacket", pricePacket);
            data.put("MD5", MD5);

            String response = ApiClient.request("users/saveProfile", data, false);

            if (response != null && response.equals(String.valueOf(0))) {
                // everything is ok
                AvatarCacheUtils.removeAvatar(nick);
                User user = CommunityTasks.getUser(nick.toLowerCase(Locale.US));
                AvatarCacheUtils.refreshAvatar(user);

                CommunityUserEvent event = new CommunityUserEvent();
                event.user = user;
                de.greenrobot.event.EventBus.getDefault().post(event);

                tracker.trackProfileEdited();
            } else {
                // the API has detected an error
                de.greenrobot.event.EventBus.getDefault().post(new BadApiRequestEvent(Integer.valueOf(response)));
            }
        } catch (Exception e) {
            de.greenrobot.event.EventBus.getDefault().post(new BadApiRequestEvent());
        }
    }
}
