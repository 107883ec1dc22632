// Stand-in for the SDK utility com.didi.sdk.util.AsyncRunner (outside code, no library served):
// runs a task on a background thread.
package com.didi.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncRunner {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "async-runner");
        t.setDaemon(true);
        return t;
    });

    private AsyncRunner() {
    }

    public static void runAsync(Runnable task) {
        EXECUTOR.execute(task);
    }
}
