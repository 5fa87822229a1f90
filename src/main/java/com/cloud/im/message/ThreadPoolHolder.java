/*
 * Holds a replaceable fixed thread pool. execute creates a one-thread pool on first use, reset and
 * resetWithThreads shut the current pool down before creating a new one, and shutdownAll stops
 * both executors. Every method locks on the holder, so a replacement and a submission cannot
 * interleave.
 */
package com.cloud.im.message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHolder {
    private ExecutorService executor;
    private ExecutorService secondaryExecutor;

    public synchronized void reset() {
        resetWithThreads(1);
    }

    public synchronized void resetWithThreads(int threadCount) {
        shutdownExecutor();
        executor = Executors.newFixedThreadPool(threadCount);
    }

    public synchronized void execute(Runnable task) {
        if (executor == null) {
            reset();
        }
        executor.execute(task);
    }

    public synchronized void shutdownExecutor() {
        if (executor != null) {
            try {
                // shutdownNow interrupts running tasks and drops queued ones; the field is nulled
                // in finally so the next execute builds a fresh pool even if shutdown threw.
                executor.shutdownNow();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                executor = null;
            }
        }
    }

    public synchronized void shutdownSecondary() {
        if (secondaryExecutor != null) {
            try {
                secondaryExecutor.shutdownNow();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                secondaryExecutor = null;
            }
        }
    }

    public synchronized void shutdownAll() {
        shutdownExecutor();
        shutdownSecondary();
    }
}
