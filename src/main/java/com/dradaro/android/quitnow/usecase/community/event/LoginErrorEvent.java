package com.dradaro.android.quitnow.usecase.community.event;

/**
 * Posted when the community login could not be done: no connection or an unreadable reply.
 */
public class LoginErrorEvent {
}
