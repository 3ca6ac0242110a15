/*
 * Plain event carrying a screen index; the actions dialog posts it with 2.
 */
package com.dradaro.android.quitnow.usecase.community.event;

public class MoveTabEvent {

    public int screen;

    public MoveTabEvent(int screen) {
        this.screen = screen;
    }

}
