/*
 * Hands runnables to a lazily created pool of two threads, shared through a single instance.
 * shutdown() discards the pool, and the next execute() builds a new one.
 */
package com.cloud.im.ui.c;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 固定数量的线程池
 */
public class ThreadPoolManager {
    /**
     * 线程池
     */
    private ExecutorService executor;
    private volatile static ThreadPoolManager instance;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance
     * without taking the lock.
     */
    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }


    private ThreadPoolManager() {
    }

    private void resetExecutor() {
        shutdown();
        executor = Executors.newFixedThreadPool(2);
    }

    //施行
    public void execute(Runnable runnable) {
        if (executor == null) {
            resetExecutor();
        }
        executor.execute(runnable);
    }

    public void shutdown() {
        if (executor != null) {
            try {
                // shutdownNow interrupts running tasks and drops queued ones; the field is cleared
                // even if it throws.
                executor.shutdownNow();
            } catch (Throwable e1) {
                e1.printStackTrace();
            } finally {
                executor = null;
            }
        }
    }
}
