/*
 * Empty event; UserProfileDialogFragment dismisses itself whenever one arrives, and the actions
 * dialog posts it.
 */
package com.dradaro.android.quitnow.usecase.community.event;

public class DismissDialogEvent {
}
