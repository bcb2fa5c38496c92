/*
 * Runnable that hands one device event to the listener of one dispatch target, passing that
 * target's Handler along, after an optional debug log of the event message.
 */
package com.newland.mtypex.dispatch;

import device.event.DeviceEvent;

/**
 * dsp的event任务类
 */
public class EventTask implements Runnable {
    public final DeviceEvent event;
    public final DispatchTarget target;
    public final EventBus dispatcher;

    public EventTask(final EventBus dispatcher, final DeviceEvent event, DispatchTarget target) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.target = target;
    }

    @Override
    public void run() {
        // The debug check skips building the message string when debug logging is off.
        if (EventBus.getLogger(this.dispatcher).isDebugEnabled()) {
            EventBus.getLogger(this.dispatcher).debug(
                    "process event:" + this.event.getMessage());
        }

        DispatchTarget.getListener(this.target).dispatchEvent(this.event, DispatchTarget.getHandler(this.target));
    }
}
