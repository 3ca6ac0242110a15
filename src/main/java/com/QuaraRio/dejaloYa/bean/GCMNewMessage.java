/*
 * Public-field holder for one chat message's author, avatar URL, text, nick and locale.
 */
package com.QuaraRio.dejaloYa.bean;

public class GCMNewMessage {
	public String author;
	public String authorAvatarUrl;
	public String textMessage;
	public String nick;
	public String locale;
	
}
