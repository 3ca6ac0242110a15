package com.dradaro.android.quitnow.base.wear;

/**
 * Whether, and when last, the watch app told this phone it was opened in this process.
 */
public class WatchAppState {

    /** 0 until the watch app reports itself opened. */
    public static volatile long lastOpenedMillis = 0;

    public static void markOpened() {
        lastOpenedMillis = System.currentTimeMillis();
    }
}
