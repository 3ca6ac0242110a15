/*
 * Like MessageV4BePro, a MessageV4 carrying only an id drawn from MessageIdGenerator when
 * constructed.
 */
package com.QuaraRio.dejaloYa.bean;

import com.dradaro.android.quitnow.usecase.community.message.MessageIdGenerator;

public class MessageV4LoadMore extends MessageV4 {

	public MessageV4LoadMore() {
		super();
		this.i = MessageIdGenerator.nextId();
	}
}
