/*
 * A user's public community profile: nick, avatar path, location, bio, message count and three
 * Boolean flags. The no-argument constructor leaves every field null or zero. The full constructor
 * boxes the primitive activated and pro, so those two are set whenever it is used, while banned is
 * taken as a Boolean and may stay null. equals and hashCode use every field, and avatar, location,
 * bio and the three flags are compared null-safely.
 */
package com.dradaro.android.quitnow.usecase.community.bean;

public class PublicProfile {
    protected String nick;
    protected String avatarS3;
    protected String location;
    protected String bio;
    protected int messagesCount;
    protected Boolean activated;
    protected Boolean banned;
    protected Boolean pro;

    public PublicProfile() {
    }

    public PublicProfile(String nick, String avatarS3, String location, String bio, int messagesCount, boolean activated, Boolean banned, boolean pro) {
        this.nick = nick;
        this.avatarS3 = avatarS3;
        this.location = location;
        this.bio = bio;
        this.messagesCount = messagesCount;
        this.activated = activated;
        this.banned = banned;
        this.pro = pro;
    }

    public String getNick() {
        return nick;
    }

    /**
     * Like getBanned and isPro, this returns the stored Boolean as is, which is null on a profile
     * made by the no-argument constructor.
     */
    public Boolean getActivated() {
        return this.activated;
    }

    public Boolean getBanned() {
        return this.banned;
    }

    public String getBio() {
        return bio;
    }

    public String getAvatarS3() {
        return avatarS3;
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    public String getLocation() {
        return location;
    }

    public Boolean isPro() {
        return this.pro;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 chain. Null fields add 0, and messagesCount, being an int,
        // is added last as its plain value.
        int result = nick.hashCode();
        result = 31 * result + (avatarS3 != null ? avatarS3.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (bio != null ? bio.hashCode() : 0);
        result = 31 * result + (this.activated != null ? this.activated.hashCode() : 0);
        result = 31 * result + (this.banned != null ? this.banned.hashCode() : 0);
        result = 31 * result + (this.pro != null ? this.pro.hashCode() : 0);
        result = 31 * result + messagesCount;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || PublicProfile.class != o.getClass()) {
            return false;
        }

        PublicProfile that = (PublicProfile) o;

        // The int check runs first, so profiles with different counts fail before any string
        // comparison.
        if (messagesCount != that.messagesCount) {
            return false;
        }
        if (!nick.equals(that.nick)) {
            return false;
        }
        if (avatarS3 != null ? !avatarS3.equals(that.avatarS3) : that.avatarS3 != null) {
            return false;
        }
        if (location != null ? !location.equals(that.location) : that.location != null) {
            return false;
        }
        if (bio != null ? !bio.equals(that.bio) : that.bio != null) {
            return false;
        }
        if (activated != null ? !activated.equals(that.activated) : that.activated != null) {
            return false;
        }
        if (pro != null ? !pro.equals(that.pro) : that.pro != null) {
            return false;
        }
        return banned != null ? banned.equals(that.banned) : that.banned == null;
    }
}
