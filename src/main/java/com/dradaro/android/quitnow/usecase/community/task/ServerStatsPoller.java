/*
 * Re-posts itself on a handler bound to the main looper after each run, so stats requests go out
 * once a minute from start until stop; the first request comes a full minute after start, not at
 * once.
 */
package com.dradaro.android.quitnow.usecase.community.task;

import android.os.Handler;
import android.os.Looper;

import com.dradaro.android.quitnow.usecase.main.task.ServerStatsRequester;

/**
 * While started, asks the server for its stats every minute.
 */
public class ServerStatsPoller implements Runnable {

    private static final long PERIOD_MILLIS = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void start() {
        handler.postDelayed(this, PERIOD_MILLIS);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        ServerStatsRequester.request();
        // Rescheduling after each request keeps the loop alive, and stop removes whichever post is
        // pending.
        handler.postDelayed(this, PERIOD_MILLIS);
    }
}
