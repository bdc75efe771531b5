/*
 * Creates threads for an executor, giving each thread the same fixed name and a daemon flag that
 * the only constructor sets to false.
 */
package com.selronia.common.device;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {

    final boolean daemon;

    final String name;

    NamedThreadFactory(String name) {
        this.name = name;
        daemon = false;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread result = new Thread(runnable, name);
        result.setDaemon(daemon);
        return result;
    }
}
