/*
 * Holds one mark that a userId gave to a messageId, with a getter and setter for each field. The
 * empty constructor leaves mark and messageId at zero and userId null until they are set.
 */
package com.QuaraRio.dejaloYa.bean;

public class Vote {
	
	private int mark;
	
	private int messageId;
	
	private String userId;

	public int getMessageId() {
		return messageId;
	}
	
	public void setMessageId(int _messageId){
		messageId = _messageId;
	}

	

	public int getMark() {
		return mark;
	}

	public void setMark(int _mark){
		mark = _mark;
	}
	
	public String getUserId(){
		return userId;
	}
	
	public void setUserId(String _userId){
		userId = _userId;
	}
	
	public Vote(int _mark, int _messageId, String _userId){
		mark = _mark;
		messageId = _messageId; 
		userId = _userId;
	}
	
	public Vote(){
		
	}

	@Override
	public String toString() {
		return "Vote [mark=" + mark + ", messageId=" + messageId + ", userId="
				+ userId + "]";
	}
	
	

}
