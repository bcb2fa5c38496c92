package com.xiaomi.mimobile.business.util;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks on the shared pool, so that tasks don't wait for each other.
 */
public class AsyncTaskUtils {

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
