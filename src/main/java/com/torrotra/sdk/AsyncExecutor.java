/*
 * Runs background work on one shared thread pool and hands work to the Android main thread through
 * a handler bound to the main looper. execute and submit feed the pool. runOnMain runs the task
 * inline when the caller is already on the main thread and posts it otherwise.
 * executeAndPostToMain first passes through a pool thread, so its task always runs later from the
 * main queue and never inline.
 */
package com.torrotra.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池,用于做各种操作
 */
public class AsyncExecutor {

    // 获取CPU个数
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    // 线程池核心线程数
    public static final int poolSize = Math.max(cpuCount, 5);
    // 任务队列容量
    public static final int queueCapacity = 128;
    // 存活时间
    public static final int keepAliveSeconds = 30;

    /**
     * Core and maximum sizes are both poolSize, so the pool never grows past it. Once the 128-slot
     * queue is full, further tasks meet the default rejection policy, which throws
     * RejectedExecutionException from execute or submit.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            poolSize,
            poolSize,
            keepAliveSeconds,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(queueCapacity));

    /**
     * 主线程的handler
     * 可用于Android中主线程的操作
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 执行异步操作
     */
    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * 提交一个 Callable 到线程池，返回其 Future
     */
    public static <T> Future<T> submit(Callable<T> runnable) {
        return executor.submit(runnable);
    }

    /**
     * 直接运行runnable
     * 如果当前线程是主线程，则直接运行
     * 如果是子线程，则发送到主线程消息队列运行
     */
    public static void runOnMain(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 不会立即运行task
     * 先在线程池中执行一个任务，由该任务把task
     * 投递到主线程执行
     */
    public static void executeAndPostToMain(final Runnable task) {
        execute(new Runnable() {
            @Override
            public void run() {
                //主线程消息队列执行task
                mainHandler.post(task);
            }
        });
    }
}
