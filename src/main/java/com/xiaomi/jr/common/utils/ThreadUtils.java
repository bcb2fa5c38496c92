/*
 * Runs tasks on a shared cached thread pool and posts tasks to the main thread through one
 * Handler; the callable form computes in the pool, then delivers on the main thread.
 */
package com.xiaomi.jr.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Cached pool starts threads on demand and reuses idle ones, so tasks do not queue.
     */
    private static Executor sAsyncExecutor = Executors.newCachedThreadPool();

    public static void asyncRun(Runnable runnable) {
        sAsyncExecutor.execute(runnable);
    }

    /**
     * Removes only pending posts of this exact Runnable instance; one already running is not
     * stopped.
     */
    public static void cancelDelayedUiRun(Runnable runnable) {
        sMainHandler.removeCallbacks(runnable);
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static void uiRun(Runnable runnable) {
        uiRunDelayed(runnable, 0);
    }

    public static void uiRunDelayed(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    public static <R> void asyncRun(final Callable<R> callable, final Callback<R> callback) {
        sAsyncExecutor.execute(() -> {
            R result = null;

            if (callable != null) {
                try {
                    result = callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            final R resultFinal = result;

            sMainHandler.post(() -> {
                if (callback != null) {
                    callback.onResult(resultFinal);
                }
            });
        });
    }
}
