package com.dradaro.android.quitnow.usecase.community.event;

/**
 * The chat is to be shown (in the room the preferences name).
 */
public class OpenChatEvent {
}
