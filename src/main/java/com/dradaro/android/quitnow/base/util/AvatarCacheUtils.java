package com.dradaro.android.quitnow.base.util;

import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.bean.User;

import java.util.List;

/**
 * The community users seen lately, with their avatars, kept in QuitNowProfilesCache by nick.
 */
public class AvatarCacheUtils {

    public static void cache(User user) {
        QuitNowProfilesCache.set(user);
    }

    public static void cacheAvatar(User user) {
        cache(user);
    }

    public static void refreshAvatar(User user) {
        cache(user);
    }

    /**
     * Authors of chat messages that are not cached yet are cached with the avatar their message
     * carries.
     */
    public static void cacheAvatars(List<MessageV4> messages) {
        for (MessageV4 message : messages) {
            if (message.getN() != null && findUser(message.getN()) == null) {
                User user = new User();
                user.setNick(message.getN());
                user.setAvatarS3(message.getA());
                cache(user);
            }
        }
    }

    public static User findUser(String nick) {
        return QuitNowProfilesCache.get(nick);
    }

    /**
     * The cached user's avatar, or null when the user isn't cached.
     */
    public static String getAvatar(String nick) {
        User user = findUser(nick);
        return user == null ? null : user.getAvatarS3();
    }

    public static void invalidate(String nick) {
        QuitNowProfilesCache.remove(nick);
    }

    public static void removeAvatar(String nick) {
        invalidate(nick);
    }
}
