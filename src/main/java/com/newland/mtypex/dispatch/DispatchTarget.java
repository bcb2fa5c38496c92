/*
 * Bundles the event bus that owns a registration with the listener that receives its events and
 * the Android Handler passed along to that listener, plus an async flag that is false unless the
 * four-argument constructor sets it. Other classes read the fields through the static getters.
 */
package com.newland.mtypex.dispatch;

import android.os.Handler;

import device.event.DeviceEventDispatcher;

public class DispatchTarget {
    public boolean async;
    public DeviceEventDispatcher listener;
    public Handler handler;
    public final EventBus dispatcher;

    public DispatchTarget(final EventBus dispatcher, final DeviceEventDispatcher listener, final Handler handler) {
        this.dispatcher = dispatcher;
        async = false;
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * Delegates to the three-argument constructor, which sets async to false, and only then
     * overwrites it with the given flag.
     */
    public DispatchTarget(final EventBus dispatcher, final DeviceEventDispatcher listener, final Handler handler,
                   final boolean async) {
        this(dispatcher, listener, handler);
        this.async = async;
    }

    public static boolean isAsync(final DispatchTarget target) {
        return target.async;
    }

    public static Handler getHandler(final DispatchTarget target) {
        return target.handler;
    }

    public static DeviceEventDispatcher getListener(final DispatchTarget target) {
        return target.listener;
    }
}
