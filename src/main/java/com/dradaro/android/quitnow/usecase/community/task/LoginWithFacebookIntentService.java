/*
 * Logs in with a Facebook access token on the service's worker thread and reports through the
 * EventBus. The token is signed and sent to users/loginFacebook. The reply "-12" becomes a
 * FacebookLoginNeedsNick event carrying the token. Any other reply is parsed for a nick and a
 * crypted password; the user is then fetched, saved and announced. A second request to
 * users/loginV2 with those credentials downloads the private profile, which
 * ProfilePreferencesHelper applies. The loggedIn flag keeps failures after a successful login from
 * also being reported as errors.
 */
package com.dradaro.android.quitnow.usecase.community.task;

import android.content.Context;
import android.content.Intent;

import com.dradaro.android.quitnow.base.components.BaseIntentService;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.bean.PrivateProfile;
import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.base.util.AvatarCacheUtils;
import com.dradaro.android.quitnow.usecase.community.event.BadApiRequestEvent;
import com.dradaro.android.quitnow.usecase.community.event.CommunityJoinedEvent;
import com.dradaro.android.quitnow.usecase.community.event.FacebookLoginNeedsNick;
import com.dradaro.android.quitnow.usecase.community.event.CommunityUserEvent;
import com.dradaro.android.quitnow.usecase.community.event.NotificationEvent;
import com.dradaro.android.quitnow.usecase.community.task.bean.LoginWithFacebookResponse;
import com.dradaro.android.quitnow.usecase.preferences.helper.ProfilePreferencesHelper;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;

public class LoginWithFacebookIntentService extends BaseIntentService {

    private static final String EXTRA_TOKEN = "extraToken";

    /**
     * Applies the private profile to preferences; a true result triggers CommunityJoinedEvent.
     */
    ProfilePreferencesHelper profilePreferences = new ProfilePreferencesHelper();

    public LoginWithFacebookIntentService() {
        super("LoginWithFacebookIntentService");
    }

    public static void launchService(Context context, String token) {
        Intent intent = new Intent(context, LoginWithFacebookIntentService.class);
        intent.putExtra(EXTRA_TOKEN, token);

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        // Both are declared outside the try because data is reused for the second request and
        // response is needed by the error fallback.
        HashMap<String, String> data;
        String response;
        try {
            String token = intent.getStringExtra(EXTRA_TOKEN).trim();
            // The signature is the MD5 of the trimmed token alone.
            String MD5 = Md5Hasher.md5(token);
            data = new HashMap<String, String>();
            data.put("access_token", token);
            data.put("MD5", MD5);

            response = ApiClient.request("users/loginFacebook", data, false);

            // The reply is trimmed before this comparison; a null reply throws and is reported by
            // the catch below.
            if (response.trim().equals("-12")) {
                // The event carries the token, and the method returns without trying to parse the
                // reply.
                de.greenrobot.event.EventBus.getDefault().post(new FacebookLoginNeedsNick(token));
                return;
            }
        } catch (Exception e) {
            de.greenrobot.event.EventBus.getDefault().post(new BadApiRequestEvent());
            return;
        }

        boolean loggedIn = false;
        try {
            Gson gson = new Gson();

            LoginWithFacebookResponse loginResponse = gson.fromJson(response, LoginWithFacebookResponse.class);
            User user = CommunityTasks.getUser(loginResponse.nick.toLowerCase(Locale.US));

            CommunityUserEvent event = new CommunityUserEvent();
            event.user = user;
            // The stored password is the crypted value from the server, and it is reused below for
            // the second request.
            Preferences.saveCredentials(user.getNick(), loginResponse.cryptedPassword);
            AvatarCacheUtils.cacheAvatar(user);

            CommunityTasks.saveUser(user);

            de.greenrobot.event.EventBus.getDefault().post(event);
            // Set only after the user event is posted, so from here on any later failure is silent
            // instead of posting an error.
            loggedIn = true;

            de.greenrobot.event.EventBus.getDefault().post(new NotificationEvent());

            // Cleared so the token and its signature are not sent with the next request.
            data.clear();
            data.put("nick", user.getNick());
            data.put("password", loginResponse.cryptedPassword);
            // Same signature scheme as the password login: MD5 of the nick followed by the
            // password.
            data.put("MD5", Md5Hasher.md5(user.getNick().concat(loginResponse.cryptedPassword)));
            // The second request only fetches the private profile; the user is already logged in
            // by this point.
            String response2 = ApiClient.request("users/loginV2", data, false);
            PrivateProfile privateProfile = gson.fromJson(response2, PrivateProfile.class);

            if (profilePreferences.applyProfile(privateProfile)) {
                de.greenrobot.event.EventBus.getDefault().post(new CommunityJoinedEvent());
            }
        } catch (Exception e) {
            if (loggedIn) {
                // A failure while fetching or applying the profile leaves the login in place and
                // posts nothing more.
                return;
            }
            // the response is not a login response, so it may be an error code
            try {
                // Before login, a reply that did not parse is read as a numeric error code; a
                // non-numeric reply falls through to a BadApiRequestEvent without a code.
                de.greenrobot.event.EventBus.getDefault().post(new BadApiRequestEvent(Integer.valueOf(response)));
            } catch (Exception ex) {
                try {
                    de.greenrobot.event.EventBus.getDefault().post(new BadApiRequestEvent());
                } catch (Exception exc) {
                    de.greenrobot.event.EventBus.getDefault().post(new BadApiRequestEvent());
                }
            }
        }
    }
}
