/*
 * Tracks one command on a Channel2 through a volatile TaskState that moves from PREPARED to
 * RUNNING and then to SUCCESS, CANCEL or TIMEOUT. runAndAwait starts the caller's worker thread
 * and blocks on lock until deliverResponse or cancel notifies it, or until its wait time runs out.
 * Each state change is checked and made inside a block synchronized on state, and the waiter is
 * woken after that block ends. Callers read the outcome afterwards from response and state.
 */
package com.newland.mtypex.dispatch;

import com.newland.mtypex.result.DeviceResponse;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.device.protocol.Channel2;

public class PendingCommand {
    public final ClientContext context;
    public TimerTask timeoutTask;
    public Object callbackLock;
    public Channel2 channel;
    public Logger logger;
    /**
     * The waiting thread sleeps on this monitor in runAndAwait, and deliverResponse and cancel
     * notify it.
     */
    public final Object lock;// 异步转同步
    public long timeoutMillis;
    public DeviceResponse response;
    public CommandListener listener;
    public String name;
    public volatile TaskState state;

    public PendingCommand(ClientContext poseidonContextImpl, Channel2 channel,
                                String str, CommandListener commandListener) {
        this.lock = new Object();
        this.state = TaskState.PREPARED;
        this.callbackLock = new Object();
        this.context = poseidonContextImpl;
        this.logger = LoggerFactory.getLogger(PendingCommand.class);
        this.timeoutMillis = ClientContext.getConfig(this.context).getTimeoutMillis();
        this.timeoutTask = new TimeoutTask(this);
        this.channel = channel;
        if (channel instanceof AbstractCancelable) {
            ((AbstractCancelable) channel).setListener(new Completer(this));
        }
        this.listener = commandListener;
        this.name = str;
    }

    public PendingCommand(ClientContext poseidonContextImpl,Channel2 channel,
                                String str, long j, TimeUnit timeUnit,
                                CommandListener commandListener) {
        this(poseidonContextImpl, channel, str, commandListener);
        // For example, 5 with TimeUnit.SECONDS gives 5000 ms, which replaces the default read from
        // the context's config.
        this.timeoutMillis = timeUnit.toMillis(j);
    }

    /**
     * Acts only on RUNNING or PREPARED and leaves later states untouched. A running command gets a
     * CancelledResult and its waiter is woken. A prepared command is finished on a new
     * CompleteTask thread instead, because no thread is waiting on it yet.
     */
    public void cancel() {
        boolean canceled = false;
        synchronized (state) {
            if (state == TaskState.RUNNING) {
                this.response = new CancelledResult(this.context);
                state = TaskState.CANCEL;
                canceled = true;
            } else {
                if (state != TaskState.PREPARED)
                    return;
                this.response = new CancelledResult(this.context);
                state = TaskState.CANCEL;
            }
        }
        if (canceled) {
            synchronized (lock) {
                lock.notify();
            }
        } else startRunner();
    }

    /**
     * Accepted only while RUNNING, so whichever of response, cancel or timeout comes first wins
     * and later deliveries are dropped. A null response is stored as it is.
     */
    public void deliverResponse(DeviceResponse deviceResponse) {
        synchronized (this.state) {
            if (state != TaskState.RUNNING)
                return;
            if (ClientContext.getLogger(this.context).isDebugEnabled())
                this.logger.debug("notify deviceResponse:" + (deviceResponse == null ? "null" : deviceResponse.getClass().getName()));
            this.response = deviceResponse;
            state = TaskState.SUCCESS;
        }
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Returns false without starting the thread unless the command is PREPARED. paramLong is the
     * wait in ms, and 0 waits until notified, as Object.wait does. A true result only means the
     * command ran.
     */
    public boolean runAndAwait(Thread thread, long paramLong) throws InterruptedException {
        synchronized (this.state) {
            if (state != TaskState.PREPARED)
                return false;
            if (ClientContext.getLogger(this.context).isDebugEnabled())
                ClientContext.getLogger(this.context).debug("start cmd...");
            thread.start();
            state = TaskState.RUNNING;
        }
        synchronized (this.lock) {
            // Skips waiting if the state has already left RUNNING, for example when a response
            // arrived before this block.
            if (state == TaskState.RUNNING) {
                this.lock.wait(paramLong);
            }
        }
        if (ClientContext.getLogger(this.context).isDebugEnabled())
            ClientContext.getLogger(this.context).debug("cmd end...");
        return true;
    }

    /**
     * Only changes the state; it sets no response and wakes no thread, so runAndAwait returns when
     * its own wait ends.
     */
    public void markTimeout() {
        synchronized (state) {
            if (state == TaskState.RUNNING) {
                state = TaskState.TIMEOUT;
            }
        }
    }

    public void startRunner() {
        new Thread(new CompleteTask(this)).start();
    }

    /**
     * A TimerTask can be scheduled only once, and a second call throws IllegalStateException.
     */
    public final void scheduleTimeout() {
        ClientContext.getTimer(this.context).schedule(this.timeoutTask, this.timeoutMillis);
    }

    public static String getLabel(PendingCommand command) {
        return command.name;
    }

    public static Channel2 getChannel(PendingCommand command) {
        return command.channel;
    }

    public static long getTimeoutMillis(PendingCommand command) {
        return command.timeoutMillis;
    }

    public static Object getMonitor(PendingCommand command) {
        return command.callbackLock;
    }

    public static CommandListener getListener(PendingCommand command) {
        return command.listener;
    }

    public static void setListener(PendingCommand command, CommandListener listener) {
        command.listener = listener;
    }

    public static TimerTask getTimeoutTask(PendingCommand command) {
        return command.timeoutTask;
    }

    public static DeviceResponse getResponse(PendingCommand command) {
        return command.response;
    }

    public static Logger getLogger(PendingCommand command) {
        return command.logger;
    }
}
