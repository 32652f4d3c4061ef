package com.talnobex.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the WM SDK's thread helper: a thread pool and the main looper.
 */
public final class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isUIThread(String tag) {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Future<?> runOnThreadPool(Runnable task) {
        return POOL.submit(task);
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> task) {
        return POOL.submit(task);
    }

    public static void runOnUIThread(Runnable task) {
        if (isUIThread(null)) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnUIThreadByThreadPool(Runnable task) {
        MAIN.post(task);
    }
}
