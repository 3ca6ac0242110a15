/*
 * Service event subtype with no fields of its own; only its type and inherited state reach
 * subscribers.
 */
package com.dradaro.android.quitnow.usecase.community.event;

import com.dradaro.android.quitnow.base.event.IntentServiceEvent;

public class GcmPushMentionEvent extends IntentServiceEvent {

}
