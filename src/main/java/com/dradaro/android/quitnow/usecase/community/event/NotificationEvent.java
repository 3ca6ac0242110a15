package com.dradaro.android.quitnow.usecase.community.event;

/**
 * Posted after each log-in or sign-up, so it is a LoginOkEvent too: the user may receive pushes
 * now (the push token is to be sent to the server).
 */
public class NotificationEvent extends LoginOkEvent {
}
