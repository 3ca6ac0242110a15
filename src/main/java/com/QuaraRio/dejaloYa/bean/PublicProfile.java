/*
 * Holds a public profile exactly as given to the constructor: nick, avatar, location, bio and
 * message count. Getters read the fields and there are no setters.
 */
package com.QuaraRio.dejaloYa.bean;

public class PublicProfile {

	protected String nick;
	protected String avatar;
	protected String location;
	protected String bio;
	protected int messagesCount;
	
    public PublicProfile(String nick, String avatar, String location, String bio, int messagesCount) {
		super();
		this.nick = nick;
		this.avatar = avatar;
		this.location = location;
		this.bio = bio;
		this.messagesCount = messagesCount;
	}

	public String getNick() {
		return nick;
	}
	
	public String getAvatar() {
		return avatar;
	}


	public String getLocation() {
		return location;
	}

	public String getBio() {
		return bio;
	}

	public int getMessagesCount() {
		return messagesCount;
	}
	
	
	
	
	
}
