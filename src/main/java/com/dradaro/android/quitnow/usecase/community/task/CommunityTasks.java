package com.dradaro.android.quitnow.usecase.community.task;

import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.base.util.QuitNowProfilesCache;
import com.dradaro.android.quitnow.usecase.community.event.CommunityUserEvent;

import de.greenrobot.event.EventBus;
import shared.lib.core.android.base.tasks.TaskRunner;

/**
 * Community user tasks: getUser loads a user from the server on the caller's thread; fetchUser and
 * downloadAvatar load in the background and post a CommunityUserEvent (user null on failure).
 */
public class CommunityTasks {

    public static User getUser(String nick) throws Exception {
        return UserStore.getUser(nick);
    }

    /** Keeps the signed-in user's own profile for the life of the process. */
    public static void saveUser(User user) {
        QuitNowProfilesCache.setForever(user);
    }

    public static void fetchUser(final String nick) {
        TaskRunner.execute(() -> EventBus.getDefault().post(load(nick)));
    }

    /** getUser keeps the user, and so its avatar, in the profiles cache that AvatarCacheUtils reads. */
    public static void downloadAvatar(final String nick) {
        fetchUser(nick);
    }

    private static CommunityUserEvent load(String nick) {
        CommunityUserEvent event = new CommunityUserEvent();
        try {
            event.user = getUser(nick);
        } catch (Exception ignored) {
        }
        return event;
    }
}
