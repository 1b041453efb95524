package com.garnovex.gnss.customs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool that runs the GNSS links' short send tasks.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager mThreadPoolManager = null;
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();

    public static synchronized ThreadPoolManager getInstance() {
        if (mThreadPoolManager == null) {
            mThreadPoolManager = new ThreadPoolManager();
        }
        return mThreadPoolManager;
    }

    public void addTask(Runnable runnable) {
        mExecutorService.execute(runnable);
    }
}
