package com.dradaro.android.quitnow.usecase.community.event;

/**
 * The community screen goes back to its first page.
 */
public class ResetTabEvent {
}
