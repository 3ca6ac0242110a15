/*
 * Read-only view of a user's own profile. The constructor sets every field and only getters
 * follow, so values can change only through subclasses, which can reach the protected fields.
 * Counts, prices, the date and the mention id are boxed and may be null. The id and activated are
 * primitives that always hold a value.
 */
package com.QuaraRio.dejaloYa.bean;

public class PrivateProfile {

	protected int id;
	protected String nick;
	protected String email;
	protected String avatar;
	protected String location;
	protected String bio;
	/**
	 * These are boxed, unlike in User, so a missing value stays null. Unboxing it through
	 * arithmetic or into a primitive variable throws NullPointerException.
	 */
	protected Integer messagesCount;
	/**
	 * Kept as a Long, whereas User's field of this name is a Date.
	 */
	protected Long dateLastCigarrete;
	protected Short cigarretesDay;
	protected Short cigarretesPacket;
	protected Float pricePacket;
	protected Integer lastMentionId;
	protected boolean activated;

	/**
	 * Every argument is stored as given, with no range or null checks.
	 */
	public PrivateProfile(int id, String nick, String email, String avatar,
			String location, String bio, Integer messagesCount,
			Long dateLastCigarrete, Short cigarretesDay,
			Short cigarretesPacket, Float pricePacket, Integer lastMentionId,
			boolean activated) {
		super();
		this.id = id;
		this.nick = nick;
		this.email = email;
		this.avatar = avatar;
		this.location = location;
		this.bio = bio;
		this.messagesCount = messagesCount;
		this.dateLastCigarrete = dateLastCigarrete;
		this.cigarretesDay = cigarretesDay;
		this.cigarretesPacket = cigarretesPacket;
		this.pricePacket = pricePacket;
		this.lastMentionId = lastMentionId;
		this.activated = activated;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBio() {
		return bio;
	}

	public Short getCigarretesDay() {
		return cigarretesDay;
	}

	public Short getCigarretesPacket() {
		return cigarretesPacket;
	}

	public Long getDateLastCigarrete() {
		return dateLastCigarrete;
	}

	public String getEmail() {
		return email;
	}

	public int getId() {
		return id;
	}

	public Integer getLastMentionId() {
		return lastMentionId;
	}

	public String getLocation() {
		return location;
	}

	public Integer getMessagesCount() {
		return messagesCount;
	}

	public String getNick() {
		return nick;
	}

	public Float getPricePacket() {
		return pricePacket;
	}

	public boolean isActivated() {
		return activated;
	}
}
