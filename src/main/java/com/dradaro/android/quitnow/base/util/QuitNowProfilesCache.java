/*
 * Keeps User profiles in one static, process-wide cache keyed by nick, so every caller reads and
 * writes the same store. Keys are set as case-insensitive, ordinary entries get a five-minute
 * keepalive, and setForever passes an explicit keepalive of 0 instead.
 */
package com.dradaro.android.quitnow.base.util;

import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.quitnowcache.QNCache;
import com.dradaro.quitnowcache.QNCacheBuilder;

public class QuitNowProfilesCache {
    /**
     * 1000 * 60 * 5 = 300000 ms, computed in int well within range and then widened to long.
     */
    private static final long FIVE_MINUTES = 1000 * 60 * 5;

    private static final QNCache<User> cache = new QNCacheBuilder()
            .setCaseSensitiveKeys(false)
            .setDefaultKeepaliveInMillis(FIVE_MINUTES)
            .createQNCache();

    public static User get(String nick) {
        return cache.get(nick);
    }

    public static void set(User user) {
        cache.set(user.getNick(), user);
    }

    public static void setForever(User user) {
        cache.set(user.getNick(), user, 0);
    }

    public static void remove(String userNick) {
        cache.remove(userNick);
    }
}
