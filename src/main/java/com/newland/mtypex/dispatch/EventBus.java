package com.newland.mtypex.dispatch;

import android.os.Handler;
import device.event.DeviceEvent;
import device.event.DeviceEventDispatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivers device events to the listener registered under the event's message (a command name or
 * a transaction id), on the listener's handler or on the posting thread.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    public final Logger logger = LoggerFactory.getLogger(EventBus.class);
    public final Map<String, DispatchTarget> targets = new ConcurrentHashMap<>();
    public final ExecutorService executor = Executors.newCachedThreadPool(new DispatcherThreadFactory());

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static Logger getLogger(EventBus bus) {
        return bus.logger;
    }

    public void register(String name, DeviceEventDispatcher listener, Handler handler) {
        targets.put(name, new DispatchTarget(this, listener, handler));
    }

    /**
     * Events with no listener registered under their message are dropped.
     */
    public void post(DeviceEvent event) {
        DispatchTarget target = event.getMessage() == null ? null : targets.get(event.getMessage());
        if (target == null) {
            return;
        }
        EventTask task = new EventTask(this, event, target);
        Handler handler = DispatchTarget.getHandler(target);
        if (handler != null) {
            handler.post(task);
        } else if (DispatchTarget.isAsync(target)) {
            executor.execute(task);
        } else {
            task.run();
        }
    }

    public void remove(String name) {
        if (name != null) {
            targets.remove(name);
        }
    }
}
