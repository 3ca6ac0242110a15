package com.dradaro.android.quitnow.base.task.checknick;

/**
 * Posted when the server answers that the nick is already in use.
 */
public class NickTakenEvent {
}
