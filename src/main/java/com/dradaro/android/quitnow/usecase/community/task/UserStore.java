package com.dradaro.android.quitnow.usecase.community.task;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.base.util.QuitNowProfilesCache;
import com.dradaro.android.quitnow.usecase.community.protobuffer.ProtoPublicProfileWrapper;

import java.util.HashMap;
import java.util.Locale;

/**
 * Community users as the server has them now.
 */
public class UserStore {

    /**
     * Loads the user's public profile from the server (users/loadPublicProfileV2, protobuf) and
     * keeps it in QuitNowProfilesCache. Throws when the server has no such user or can't be reached.
     */
    public static User getUser(String nick) throws Exception {
        String lowerNick = nick.toLowerCase(Locale.US);
        HashMap<String, String> params = new HashMap<>();
        params.put("nick", lowerNick);
        params.put("MD5", Md5Hasher.md5(lowerNick));
        byte[] rawData = HttpUtils.requestProtobufferData(HttpUtils.PUBLIC_PROFILE_URL, params, HttpUtils.PUBLIC_PROFILE_METHOD);
        User user = ProtoPublicProfileWrapper.fromProto(rawData);
        QuitNowProfilesCache.set(user);
        return user;
    }
}
