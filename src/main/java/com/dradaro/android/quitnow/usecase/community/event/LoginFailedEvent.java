package com.dradaro.android.quitnow.usecase.community.event;

/**
 * Posted when the community server refused the login.
 */
public class LoginFailedEvent {
}
