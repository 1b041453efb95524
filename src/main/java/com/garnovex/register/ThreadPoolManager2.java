/*
 * Gives every caller one lazily created instance, and getInstance is synchronized so two threads
 * cannot build two of them. Each added Runnable runs on a reused or new thread of a cached pool.
 */
package com.garnovex.register;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool that runs the registration tasks.
 */
public class ThreadPoolManager2 {
    private static ThreadPoolManager2 mThreadPoolManager2 = null;
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();

    public static synchronized ThreadPoolManager2 getInstance() {
        if (mThreadPoolManager2 == null) {
            mThreadPoolManager2 = new ThreadPoolManager2();
        }
        return mThreadPoolManager2;
    }

    public void addTask(Runnable runnable) {
        mExecutorService.execute(runnable);
    }
}
