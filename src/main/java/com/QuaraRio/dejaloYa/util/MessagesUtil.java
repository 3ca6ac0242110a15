/*
 * Processes chat message lists for two chat formats. For MessageV4 lists it refreshes cached
 * profile avatars, removes messages from ignored users and drops a repeated last message. For raw
 * lists that hold MessageV2 items among other rows, it removes messages from ignored users in
 * place and evicts stale entries from Cache.userProfileCache. The ignored-user list is read from
 * PrefsManager on each call, and nicks are always compared ignoring case.
 */
package com.QuaraRio.dejaloYa.util;

import android.content.Context;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.bean.MessageV2;
import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.cache.Cache;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.util.QuitNowProfilesCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessagesUtil {

    /**
     * For each message that has an avatar and whose nick is in QuitNowProfilesCache, it stores
     * ApiClient.AVATAR_URL_PREFIX plus that avatar when the result differs from the cached URL.
     */
    public static void updateUserAvatarsCache(List<MessageV4> listMessages) {
        try {
            if (listMessages != null) {
                for (MessageV4 m : listMessages) {
                    User user = QuitNowProfilesCache.get(m.getN());
                    if ((m.getA() != null) && (user != null)) {
                        String newImageUrl = ApiClient.AVATAR_URL_PREFIX + m.getA();
                        // If the cached avatar is null, this line throws; the outer catch then
                        // logs it and skips the remaining messages.
                        if (!user.getAvatarS3().equals(newImageUrl)) {
                            user.setAvatarS3(newImageUrl);
                            QuitNowProfilesCache.set(user);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * messages must not be null. The same list comes back when it is empty or nobody is ignored,
     * and a new filtered list comes back otherwise.
     */
    public static List<MessageV4> filterIgnoredUserMessages(Context ctx, List<MessageV4> messages) {
        if (!messages.isEmpty()) {
            final List<String> ignoredUsers = PrefsManager.getIgnoredUserList();
            if (ignoredUsers != null && !ignoredUsers.isEmpty())
                messages = getTrustedMessages(messages, ignoredUsers);
        }
        return messages;
    }

    /**
     * Keeps a message only if its nick matches no ignored user, ignoring case. A null nick never
     * matches, so such messages are kept.
     */
    static List<MessageV4> getTrustedMessages(List<MessageV4> inputMessageList, List<String> ignoredUsers) {
        List<MessageV4> trustedMessages = new ArrayList<>();
        for (MessageV4 message : inputMessageList) {
            boolean isMessageSecure = true;
            for (String ignoredUser : ignoredUsers) {
                if (ignoredUser.equalsIgnoreCase(message.getN())) {
                    isMessageSecure = false;
                }
            }
            if (isMessageSecure) {
                trustedMessages.add(message);
            }
        }
        return trustedMessages;
    }

    /**
     * Compares only the last two messages. For example, with the same nick and text, a second-last
     * message with getI() 0 is removed; otherwise the last message is removed. A null input gives
     * a new empty list, and a list with fewer than two items comes back unchanged.
     */
    public static List<MessageV4> filterDoubledMessages(List<MessageV4> loadedMessages) {
        if (loadedMessages == null) {
            loadedMessages = new ArrayList<>();
        } else if (loadedMessages.size() >= 2) {
            MessageV4 secondLastMessage = loadedMessages.get(preLastPosition(loadedMessages));
            MessageV4 lastMessage = loadedMessages.get(lastPosition(loadedMessages));
            if (secondLastMessage.hasSameNickAndText(lastMessage)) {
                if (loadedMessages.get(preLastPosition(loadedMessages)).getI() == 0) { //the second-last duplicate has type 0
                    loadedMessages.remove(preLastPosition(loadedMessages)); //remove the second-last one
                } else {
                    loadedMessages.remove(lastPosition(loadedMessages));//Remove the last one
                }
            }
        }
        return loadedMessages;
    }

    /**
     * Removes, in place, the old chat's messages (MessageV2) written by ignored users; nicks are
     * compared ignoring case. Other rows (such as LastRow) stay.
     */
    public static void processarIgnoredUsers(Context ctx, List messages) {
        final List<String> ignoredUsers = PrefsManager.getIgnoredUserList();
        if (messages == null || ignoredUsers == null || ignoredUsers.isEmpty()) {
            return;
        }
        // An explicit Iterator lets it.remove delete items during the loop without
        // ConcurrentModificationException.
        Iterator it = messages.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof MessageV2) {
                for (String ignoredUser : ignoredUsers) {
                    if (ignoredUser.equalsIgnoreCase(((MessageV2) o).getN())) {
                        it.remove();
                        // The break stops after one removal, because it.remove may be called only
                        // once per next().
                        break;
                    }
                }
            }
        }
    }

    /**
     * Drops from the old screens' profile cache (Cache.userProfileCache) each user whose messages
     * now show another avatar, so the profile is loaded again with it.
     */
    public static void processarCacheAvatars(Context ctx, List messages) {
        if (messages == null) {
            return;
        }
        for (Object o : messages) {
            if (o instanceof MessageV2) {
                MessageV2 m = (MessageV2) o;
                // The cache is keyed by the lowercased nick, and messages without a nick are
                // skipped.
                User user = m.getN() == null ? null : Cache.userProfileCache.get(m.getN().toLowerCase());
                // The entry is evicted when the cached avatar is null or does not end with the
                // message's avatar. For example, a cached ".../abc.png" with a message avatar of
                // "abc.png" is kept.
                if (user != null && m.getA() != null && (user.getAvatar() == null || !user.getAvatar().endsWith(m.getA()))) {
                    Cache.userProfileCache.remove(m.getN().toLowerCase());
                }
            }
        }
    }

    /**
     * The callers use this only after checking that the list has at least two items.
     */
    private static int preLastPosition(List l) {
        return l.size() - 2;
    }

    private static int lastPosition(List l) {
        return l.size() - 1;
    }
}
