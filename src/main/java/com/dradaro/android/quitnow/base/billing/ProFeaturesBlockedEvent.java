/*
 * Empty marker posted on EventBus when moveToFree withdraws the pro features.
 */
package com.dradaro.android.quitnow.base.billing;

public class ProFeaturesBlockedEvent {
}
