package com.newland.mtypex.dispatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tells the registered listeners, on its own threads, of every frame sent or received.
 */
public class Dispatcher {
    private static final Logger LOGGER = LoggerFactory.getLogger(Dispatcher.class);
    public final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new DispatcherThreadFactory());

    public static Logger getLogger() {
        return LOGGER;
    }

    public void add(MessageListener listener) {
        listeners.add(listener);
    }

    public void notify(byte[] request, byte[] response) {
        for (MessageListener listener : listeners) {
            executor.execute(new NotifyTask(this, listener, request, response));
        }
    }

    public void shutdown() {
        executor.shutdown();
    }
}
