/*
 * Holds one message: its id, text, average mark, author nick and avatar, locale, creation date and
 * an optional answerToId. The age in seconds is stored in a field and changes only when
 * updateSecondsAgo runs. Until then, getSecondsAgo and toString report zero.
 */
package com.QuaraRio.dejaloYa.bean;

import java.util.Date;

/**
 * <b>RETROCOMPATIBLE ONLY</b>
 */
@Deprecated
public class Message {

    protected int messageId;
	protected String text;
	protected Float avgMark;
	protected String userNick;
    protected Date creationDate;
    protected long secondsAgo;
	protected String locale;
    protected Integer answerToId;
    protected String avatar;

	public int getMessageId() {
		return messageId;
	}

	public String getText() {
		return text;
	}

	public Float getAvgMark() {
		return avgMark;
	}

	public String getUserNick() {
		return userNick;
	}

    public long getSecondsAgo(){
        return secondsAgo;
    }

    public Date getCreationDate() {
        return creationDate;
    }
    public String getLocale() {
        return locale;
    }

    public Integer getAnswerToId() {
        return answerToId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvgMark(float avgMark){
        this.avgMark = avgMark;
    }

    public void updateSecondsAgo(){
        // Both times are cut to whole seconds before subtracting, so 10,900 ms now and 2,100 ms
        // created gives 10 - 2 = 8. A null creationDate throws NullPointerException.
        secondsAgo = new Date().getTime()/1000l - creationDate.getTime()/1000l;
    }

	public Message(int _id, String _text, Float _avgMark, String _userNick, Date creationDate, String _locale, String avatar, Integer answerToId) {
		messageId = _id;
		text = _text;
		avgMark = _avgMark;
		userNick = _userNick;
		locale = _locale;
        this.creationDate = creationDate;
        this.answerToId = answerToId;
        this.avatar = avatar;
	}


	@Override
	public String toString() {
		return "Message [messageId=" + messageId + ", text=" + text
				+ ", avgMark=" + avgMark + ", userNick=" + userNick + ", date="
				+ secondsAgo + ", locale=" + locale+ ", answerToId=" + answerToId + "]";
	}
	
	
	
	
}
