/*
 * Runs on the main looper and re-posts itself after each tick, so the presenter's stats go out
 * every second from start until stop; the first tick comes one second after start.
 */
package com.dradaro.android.quitnow.usecase.main.task;

import android.os.Handler;
import android.os.Looper;

import com.dradaro.android.quitnow.usecase.main.presenter.StatsPresenter;

import de.greenrobot.event.EventBus;

/**
 * While started, posts the current stats on the event bus once a second.
 */
public class StatsTicker implements Runnable {

    private static final long PERIOD_MILLIS = 1000;

    private final StatsPresenter presenter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public StatsTicker(StatsPresenter presenter) {
        this.presenter = presenter;
    }

    public void start() {
        handler.postDelayed(this, PERIOD_MILLIS);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Posts whatever object getStats returns, so each subscriber to that type gets a fresh
        // value on every tick.
        EventBus.getDefault().post(presenter.getStats());
        handler.postDelayed(this, PERIOD_MILLIS);
    }
}
