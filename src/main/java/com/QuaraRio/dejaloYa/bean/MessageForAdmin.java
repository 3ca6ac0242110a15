/*
 * Holds one message as shown for moderation: its id, original and translated text, age in seconds,
 * room and detected language. The constructor fills every field, and setters may change any of
 * them later. Nothing is checked, so null texts, rooms or languages pass straight through.
 */
package com.QuaraRio.dejaloYa.bean;

public class MessageForAdmin {
	
	protected int id;
	protected String originalText;
	protected String translatedText;
	/**
	 * The age stays as passed in. Unlike MessageV4.getS, it does not grow while this object lives.
	 */
	protected long secondsAgo;
	protected String room;
	protected String detectedLanguage;

	/**
	 * Arguments are stored in order, with no checks or conversions.
	 */
	public MessageForAdmin(int id, String originalText, String translatedText,
			long secondsAgo, String room, String detectedLanguage) {
		super();
		this.id = id;
		this.originalText = originalText;
		this.translatedText = translatedText;
		this.secondsAgo = secondsAgo;
		this.room = room;
		this.detectedLanguage = detectedLanguage;
	}
	
	public String getDetectedLanguage() {
		return detectedLanguage;
	}
	public int getId() {
		return id;
	}
	public String getOriginalText() {
		return originalText;
	}
	public String getRoom() {
		return room;
	}
	public long getSecondsAgo() {
		return secondsAgo;
	}
	public String getTranslatedText() {
		return translatedText;
	}
	public void setDetectedLanguage(String detectedLanguage) {
		this.detectedLanguage = detectedLanguage;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setOriginalText(String originalText) {
		this.originalText = originalText;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public void setSecondsAgo(long secondsAgo) {
		this.secondsAgo = secondsAgo;
	}
	public void setTranslatedText(String translatedText) {
		this.translatedText = translatedText;
	}
	
}
