/*
 * Holds a last message id and an error code, which is null unless set.
 */
package com.QuaraRio.dejaloYa.util;

public class LastRow{
	public int lastMessageId;
	public String errorcode=null;
	
	public LastRow(int id){
		lastMessageId = id;
	}
}
