package com.dradaro.android.quitnow.base.util;

import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.util.MessagesUtil;

import java.util.List;

/**
 * Users' avatars as last seen, kept with their profiles in QuitNowProfilesCache (keys ignore
 * case). cacheAvatar, cache and refreshAvatar store a user; removeAvatar and invalidate drop one.
 */
public class AvatarCacheUtils {

    public static void cacheAvatar(User user) {
        if (user != null) {
            QuitNowProfilesCache.set(user);
        }
    }

    public static void cache(User user) {
        cacheAvatar(user);
    }

    public static void refreshAvatar(User user) {
        cacheAvatar(user);
    }

    public static void removeAvatar(String nick) {
        QuitNowProfilesCache.remove(nick);
    }

    public static void invalidate(String nick) {
        removeAvatar(nick);
    }

    public static User findUser(String nick) {
        return QuitNowProfilesCache.get(nick);
    }

    /** The avatar's picture URL of a cached user, or null. */
    public static String getAvatar(String nick) {
        User user = findUser(nick);
        return user == null ? null : user.getAvatarS3();
    }

    public static void cacheAvatars(List<MessageV4> messages) {
        MessagesUtil.updateUserAvatarsCache(messages);
    }
}
