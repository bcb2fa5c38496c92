/*
 * Gives each thread it creates a running number starting at 1, so names read "EVENT DISPATCHER
 * -1", "EVENT DISPATCHER -2" and so on.
 */
package com.newland.mtypex.dispatch;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DispatcherThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable task) {
        return new Thread(task, "EVENT DISPATCHER -" + threadCounter.getAndIncrement());
    }
}
