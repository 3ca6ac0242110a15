/*
 * Holds one community mention as received from the server: the author's nick, avatar path,
 * message, locale and a pro flag. getSecondsAgo adds the time since this object was built to the
 * server's age, so the value keeps growing while the object is held. Equality and hashing rest on
 * id alone.
 */
package com.dradaro.android.quitnow.usecase.community.bean;

import com.QuaraRio.dejaloYa.bean.User;

import java.util.Date;

public class Mention {
    public Integer id;
    public String nick;
    public String avatarS3;
    public Long secondsAgo;
    public String message;
    public String locale;
    /**
     * Any non-zero value counts as pro in isFromProUser.
     */
    public int pro;
    /**
     * Set when the object is built, in milliseconds since the epoch, and getSecondsAgo measures
     * elapsed time from here.
     */
    public Long creationDate = new Date().getTime();

    public boolean isFromProUser() {
        return pro != 0;
    }

    public Long getSecondsAgo() {
        // the server value plus the seconds elapsed since this object was created
        Long elapsedSeconds = ((System.currentTimeMillis() - creationDate) / 1000);
        // Integer division drops partial seconds: a server value of 60 with 2500 ms elapsed gives
        // 60 + 2 = 62.
        return secondsAgo + elapsedSeconds;
    }

    public Integer getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatarS3() {
        return avatarS3;
    }

    /**
     * The avatar's full URL on the server, null when the author has none.
     */
    public String getFinalAvatarS3() {
        return User.getAbsoluteAvatarUrl(avatarS3);
    }

    public String getMessage() {
        return message;
    }

    public String getLocale() {
        return locale;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Mention.class != o.getClass()) {
            return false;
        }
        Mention mention = (Mention) o;
        return id.equals(mention.id);
    }
}
