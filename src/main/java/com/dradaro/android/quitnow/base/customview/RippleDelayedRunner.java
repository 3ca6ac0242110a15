/*
 * Posts a runnable on a new Handler after a delay, 50 ms by default; used as a click listener, it
 * runs its runnable field after its delay field.
 */
package com.dradaro.android.quitnow.base.customview;

import android.os.Handler;
import android.view.View;

/**
 * Used to pause Runnable until Ripple ends
 */
public class RippleDelayedRunner implements View.OnClickListener{

    public static final long DEFAULT_DELAY = 50;
    Runnable runnable;
    long delay = DEFAULT_DELAY;

    public static void runDelayed(Runnable runnable, long delay) {
        // Handler() binds to the calling thread's Looper, so callers must be on a thread that has
        // one.
        new Handler().postDelayed(runnable, delay);
    }

    public static void runDelayed(long delay, Runnable runnable) {
        new Handler().postDelayed(runnable, delay);
    }

    public static void runDelayed(Runnable runnable) {
        new Handler().postDelayed(runnable, DEFAULT_DELAY);
    }

    @Override
    public void onClick(View view) {
        runDelayed(runnable, delay);
    }
}
