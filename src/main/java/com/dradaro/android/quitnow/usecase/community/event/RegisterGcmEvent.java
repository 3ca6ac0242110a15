/*
 * Empty plain event that extends nothing, so its arrival is the whole message.
 */
package com.dradaro.android.quitnow.usecase.community.event;

public class RegisterGcmEvent {
}
