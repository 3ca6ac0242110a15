/*
 * Holds one mention (id, nick, message, avatar key, locale) and an age in seconds that keeps
 * growing from the moment the object is built; two mentions are equal exactly when their ids are
 * equal.
 */
package com.QuaraRio.dejaloYa.bean;

import java.util.Date;

public class Mention {
    public Integer id;
    public String nick, message, avatarS3, locale;
    public Long secondsAgo, creationDate = new Date().getTime();

    public Integer getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getMessage() {
        return message;
    }

    public String getAvatarS3() {
        return avatarS3;
    }

    public String getFinalAvatarS3() {
        // A null or empty key yields null; otherwise the key is appended to a fixed S3 avatar
        // path.
        return (avatarS3 == null || avatarS3.equals("")) ? null : "http://s3-eu-west-1.amazonaws.com/quitnow/avatar/" + avatarS3;
    }

    public String getLocale() {
        return locale;
    }

    public Long getSecondsAgo() {
    	// Adds the whole seconds elapsed since construction to secondsAgo, e.g. secondsAgo 30 on
    	// an object created 90 s ago gives 120; secondsAgo must be set first.
    	final long seconds = (System.currentTimeMillis() - creationDate) / 1000;
        return secondsAgo + seconds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Mention mention = (Mention) o;

        // id must be non-null here and in hashCode.
        if (!id.equals(mention.id)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

}
