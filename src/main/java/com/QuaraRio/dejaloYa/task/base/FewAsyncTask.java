package com.QuaraRio.dejaloYa.task.base;

import android.os.AsyncTask;

/**
 * The old screens' background task: an AsyncTask, run on THREAD_POOL_EXECUTOR so that several
 * run at once.
 */
public abstract class FewAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
