/*
 * MessageV4 carrying only an id drawn from MessageIdGenerator when constructed.
 */
package com.QuaraRio.dejaloYa.bean;

import com.dradaro.android.quitnow.usecase.community.message.MessageIdGenerator;

public class MessageV4BePro extends MessageV4 {

	public MessageV4BePro() {
		super();
		this.i = MessageIdGenerator.nextId();
	}
}
