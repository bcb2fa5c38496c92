/*
 * Timer task that cancels a pending command when its timeout fires, first logging the command's
 * channel class and timeout at debug level.
 */
package com.newland.mtypex.dispatch;

import java.util.TimerTask;

/**
 * 超时处理任务
 */
public class TimeoutTask extends TimerTask {

    public final PendingCommand message;

    public TimeoutTask(PendingCommand message) {
        this.message = message;
    }

    @Override
    public void run() {
        // Checking the level first avoids building the message string when debug is off.
        if (PendingCommand.getLogger(message).isDebugEnabled()) {
            PendingCommand.getLogger(message).debug("InnerMessage [" + PendingCommand.getChannel(message).getClass().getName() + "] Timeout!"
                + PendingCommand.getTimeoutMillis(message));
        }
        message.cancel();
    }

}
