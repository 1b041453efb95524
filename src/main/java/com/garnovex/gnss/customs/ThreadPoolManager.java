package com.garnovex.gnss.customs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared worker that runs the GNSS links' short send tasks. A single thread runs them in the
 * order they were added, so the bytes written to a link keep their order.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager mThreadPoolManager = null;
    /**
     * The executor is never shut down, so its one thread lives as long as the process.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    public static synchronized ThreadPoolManager getInstance() {
        if (mThreadPoolManager == null) {
            mThreadPoolManager = new ThreadPoolManager();
        }
        return mThreadPoolManager;
    }

    /**
     * Returns at once. The task runs later, after every task added before it.
     */
    public void addTask(Runnable runnable) {
        mExecutorService.execute(runnable);
    }
}
