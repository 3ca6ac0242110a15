package com.QuaraRio.dejaloYa.background.task;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Work in the background with progress published to the main thread, run on EXECUTOR so that
 * several tasks can run at once.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public static final Executor EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
}
