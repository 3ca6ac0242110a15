/*
 * Empty event type with no fields, so receivers can tell it apart only by its class.
 */
package com.dradaro.android.quitnow.usecase.preferences.event;

public class GetBackupDataErrorEvent {

    public GetBackupDataErrorEvent() {

    }

}
