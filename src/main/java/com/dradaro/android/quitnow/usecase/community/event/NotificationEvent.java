package com.dradaro.android.quitnow.usecase.community.event;

/**
 * The user may receive pushes now: the push token is to be sent to the server.
 */
public class NotificationEvent {
}
