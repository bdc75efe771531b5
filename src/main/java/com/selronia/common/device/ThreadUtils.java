/*
 * Shared cached pool: each task reuses an idle thread or gets a new one from
 * NamedThreadFactory("hj-worker"), with no upper bound on threads.
 */
package com.selronia.common.device;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>Description : Background thread pool</p>
 */
public final class ThreadUtils {

    private static final ExecutorService pool = Executors.newCachedThreadPool(new NamedThreadFactory("hj-worker"));

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
