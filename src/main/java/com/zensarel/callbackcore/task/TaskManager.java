/*
 * A process-wide single worker that runs queued Runnables one at a time after a delay, on a daemon
 * thread named "callbackcore-task".
 */
package com.zensarel.callbackcore.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's work on one background thread, so requests never block the main thread.
 */
public class TaskManager {
    private static class InnerSingletonHolder {
        /**
         * Created on the first getInstance call through class initialization, which the JVM makes
         * thread-safe.
         */
        private static final TaskManager instance = new TaskManager();
    }

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable pRunnable) {
            Thread _thread = new Thread(pRunnable, "callbackcore-task");
            // As a daemon, a pending task never keeps the JVM from exiting.
            _thread.setDaemon(true);
            return _thread;
        }
    });

    public static TaskManager getInstance() {
        return InnerSingletonHolder.instance;
    }

    public void run_proxyDelayed(Runnable pRunnable, long pDelayMs) {
        // Tasks with equal delays run in submission order; nothing here ever shuts the executor
        // down.
        mExecutor.schedule(pRunnable, pDelayMs, TimeUnit.MILLISECONDS);
    }
}
