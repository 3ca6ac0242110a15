package com.dradaro.android.quitnow.base.task.checknick;

/**
 * Posted when the nick could not be checked: no server, a failed request or an unreadable reply.
 */
public class NickCheckErrorEvent {
}
