/*
 * Mutable account record for one user, read and written through getters and setters. Identity is
 * the nick alone, compared without case, so equals and hashCode need a non-null nick. Avatar paths
 * are stored raw in avatarS3 and turned into absolute URLs by getAbsoluteAvatarUrl when read.
 */
package com.QuaraRio.dejaloYa.bean;

import com.QuaraRio.dejaloYa.ApiClient;

import java.util.Date;
import java.util.Locale;

public class User {
	protected int id;
	protected String nick;
	protected String email;
	protected String cryptedPassword;
	protected String location;
	protected String bio;
	protected int messagesCount;
	protected Date dateLastCigarrete;
	protected short cigarretesDay;
	protected short cigarretesPacket;
	protected float pricePacket;
	protected int lastMentionId;
	protected boolean activated;
	protected boolean banned;
	protected boolean pro;
	/**
	 * May hold a relative path or a full URL. getAvatarS3 adds the prefix on read, while
	 * setAvatarS3 stores the value as given.
	 */
	protected String avatarS3;
	/**
	 * The older avatar field of the profile JSON, as the server sends it.
	 */
	protected String avatar;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Null or blank gives null. Otherwise the prefix is added unless the string already contains
	 * it anywhere. For example, "a.jpg" becomes AVATAR_URL_PREFIX + "a.jpg", while an already
	 * prefixed URL is returned unchanged.
	 */
	public static String getAbsoluteAvatarUrl(String avatarS3) {
		if (avatarS3 == null || avatarS3.trim().equals("")) {
			return null;
		} else if (!avatarS3.contains(ApiClient.AVATAR_URL_PREFIX)) {
			avatarS3 = ApiClient.AVATAR_URL_PREFIX + avatarS3;
		}
		return avatarS3;
	}
	public String getAvatarS3() {
		return getAbsoluteAvatarUrl(avatarS3);
	}
	
	@Deprecated
	public static String getBigAvatar(String avatar) {
		int lastBar = avatar.lastIndexOf("/") + 1;
		String bl = avatar.substring(0, lastBar);
		String br = avatar.substring(lastBar);
		return bl + "_" + br;
	}

	public String getBio() {
		return bio;
	}

	public short getCigarretesDay() {
		return cigarretesDay;
	}
	public short getCigarretesPacket() {
		return cigarretesPacket;
	}
	public String getCryptedPassword() {
		return cryptedPassword;
	}
	public Date getDateLastCigarrete() {
		return dateLastCigarrete;
	}
	public String getEmail() {
		return email;
	}

	public int getId() {
		return id;
	}

	public int getLastMentionId() {
		return lastMentionId;
	}
	public String getLocation() {
		return location;
	}
	public int getMessagesCount() {
		return messagesCount;
	}
	public String getNick() {
		return nick;
	}
	public float getPricePacket() {
		return pricePacket;
	}
	public boolean isActivated() {
		return activated;
	}
	
	public boolean isBanned() {
		return banned;
	}

	public boolean isPro() {
		return pro;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	public void setAvatarS3(String avatarS3) {
		this.avatarS3 = avatarS3;
	}

	public void setBanned(boolean banned) {
		this.banned = banned;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setCigarretesDay(short cigarretesDay) {
		this.cigarretesDay = cigarretesDay;
	}

	public void setCigarretesPacket(short cigarretesPacket) {
		this.cigarretesPacket = cigarretesPacket;
	}

	public void setCryptedPassword(String cryptedPassword) {
		this.cryptedPassword = cryptedPassword;
	}

	public void setDateLastCigarrete(Date dateLastCigarrete) {
		this.dateLastCigarrete = dateLastCigarrete;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastMentionId(int lastMentionId) {
		this.lastMentionId = lastMentionId;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMessagesCount(int messagesCount) {
		this.messagesCount = messagesCount;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPricePacket(float pricePacket) {
		this.pricePacket = pricePacket;
	}

	public void setPro(boolean pro) {
		this.pro = pro;
	}

	/**
	 * Only the nick is compared, ignoring case and every other field. The exact class must be
	 * User, so subclasses never compare equal, and a null nick throws NullPointerException.
	 */
	@Override
	public boolean equals(Object o){
		if (this == o) return true;
		if (o == null || User.class != o.getClass()) return false;

		User user = (User) o;
		return nick.equalsIgnoreCase(user.nick);
	}

	/**
	 * Lower-cases with Locale.ROOT so that nicks differing only in ASCII case, which equals treats
	 * as equal, get the same hash whatever the device locale.
	 */
	@Override
	public int hashCode(){
		return nick.toLowerCase(Locale.ROOT).hashCode();
	}

	/**
	 * Lists fields in declaration order up to banned, labelling location as localization. pro,
	 * avatarS3 and avatar are left out.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("User [id=");
		builder.append(id);
		builder.append(", nick=");
		builder.append(nick);
		builder.append(", email=");
		builder.append(email);
		builder.append(", cryptedPassword=");
		builder.append(cryptedPassword);
		builder.append(", localization=");
		builder.append(location);
		builder.append(", bio=");
		builder.append(bio);
		builder.append(", messagesCount=");
		builder.append(messagesCount);
		builder.append(", dateLastCigarrete=");
		builder.append(dateLastCigarrete);
		builder.append(", cigarretesDay=");
		builder.append(cigarretesDay);
		builder.append(", cigarretesPacket=");
		builder.append(cigarretesPacket);
		builder.append(", pricePacket=");
		builder.append(pricePacket);
		builder.append(", lastMentionId=");
		builder.append(lastMentionId);
		builder.append(", activated=");
		builder.append(activated);
		builder.append(", banned=");
		builder.append(banned);
		builder.append("]");
		return builder.toString();
	}

}
