/*
 * Empty event type with no fields, so subscribers can only react to its arrival.
 */
package com.dradaro.android.quitnow.usecase.community.event;

public class BackupHasDifferentDataEvent {
}
