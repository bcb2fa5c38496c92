package com.newland.mtypex.dispatch;

import android.content.Context;
import app.device.DeviceController;
import app.device.protocol.Channel2;
import app.device2.ConnTypeProvider;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.result.DeviceResponse;
import device.event.DeviceEventDispatcher;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The driver of one terminal: opens a session through its connection factory, greets the terminal
 * with its retry policy, and runs each command on a request thread, waiting for the reply no
 * longer than the command's timeout.
 */
public class Client2 implements ChannelOps {
    private static final AtomicInteger COMMANDS = new AtomicInteger();

    public final ClientContext context;
    public final ConnectionFactory factory;
    public final Context androidContext;
    public final ConnTypeProvider connType;
    public final RetryPolicy policy;
    public Session2 connection;
    public volatile boolean connectionBroken;
    public Throwable lastError;
    public DeviceController handler;
    public volatile ConnectionState state = ConnectionState.IDLE;

    public Client2(ConnectionFactory factory, Context androidContext, ConnTypeProvider connType, RetryPolicy policy) {
        this.factory = factory;
        this.androidContext = androidContext;
        this.connType = connType;
        this.policy = policy;
        this.context = new ClientContext(policy.getTimeout() > 0 ? policy.getTimeout() : 30000L);
    }

    public static Session2 getConnection(Client2 client) {
        return client.connection;
    }

    public static void setConnectionBroken(Client2 client, boolean broken) {
        client.connectionBroken = broken;
        if (broken) {
            client.state = ConnectionState.BROKEN;
        }
    }

    public static void setLastError(Client2 client, Throwable error) {
        client.lastError = error;
    }

    @Override
    public boolean isOpen() {
        return connection != null && connection.isConnected() && !connectionBroken;
    }

    @Override
    public boolean isRunning() {
        return state == ConnectionState.CONNECTED;
    }

    @Override
    public ConnectionState getStatus() {
        return state;
    }

    /**
     * Opens the session if it is not open; the policy's greeting must answer 0 or more, tried up
     * to its retry count with its delay between tries.
     */
    @Override
    public synchronized void start() {
        if (isOpen()) {
            return;
        }
        int tries = Math.max(1, policy.getRetryCount());
        Exception last = null;
        for (int i = 0; i < tries; i++) {
            try {
                connection = factory.open(androidContext, connType);
                if (policy.tryConnect(connection) >= 0) {
                    connectionBroken = false;
                    state = ConnectionState.CONNECTED;
                    return;
                }
                connection.close();
            } catch (Exception e) {
                last = e;
                if (connection != null) {
                    try {
                        connection.close();
                    } catch (Exception ignore) {
                    }
                }
            }
            if (policy.getDelay() > 0 && i + 1 < tries) {
                try {
                    Thread.sleep(policy.getDelay());
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        state = ConnectionState.BROKEN;
        throw new DeviceOutofLineException("failed to connect the device!", last);
    }

    @Override
    public synchronized void stop() {
        if (connection == null) {
            return;
        }
        try {
            policy.disconnect(connection);
        } catch (Exception e) {
            context.logger.debug("disconnect: " + e.getMessage());
        }
        try {
            connection.close();
        } catch (Exception ignore) {
        }
        connection = null;
        state = ConnectionState.CLOSED;
    }

    @Override
    public void reset() {
        stop();
        start();
    }

    @Override
    public DeviceResponse sendRequest(Channel2 request) {
        return sendWithTimeout(request, ClientContext.getConfig(context).getTimeoutMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * A command that gets no reply in time fails with code -103 (as does a closed link).
     */
    @Override
    public DeviceResponse sendWithTimeout(Channel2 request, long timeout, TimeUnit unit) {
        if (!isOpen()) {
            return new DispatchResults.FailedResponse(context, new DeviceOutofLineException("device is not connected!"));
        }
        PendingCommand command = new PendingCommand(context, request, null, timeout, unit, new NotifyWaiterHandler(context));
        try {
            command.runAndAwait(new RequestThread(this, command), PendingCommand.getTimeoutMillis(command));
        } catch (InterruptedException e) {
            command.cancel();
        }
        DeviceResponse response = PendingCommand.getResponse(command);
        if (response == null) {
            command.markTimeout();
            return new DispatchResults.FailedResponse(context, new DeviceRTException(-103,
                    request.getClass().getSimpleName() + " timed out after " + PendingCommand.getTimeoutMillis(command) + " ms"));
        }
        return response;
    }

    @Override
    public DeviceResponse sendWithoutWait(Channel2 request) {
        return sendRequest(request);
    }

    @Override
    public void sendWithCallback(Channel2 request, DeviceEventDispatcher callback) {
        sendWithTimeoutCallback(request, ClientContext.getConfig(context).getTimeoutMillis(), TimeUnit.MILLISECONDS, callback);
    }

    /**
     * Returns at once; the reply reaches the callback as a ResultException event, a cancelled
     * result when the timeout ends the command first.
     */
    @Override
    public void sendWithTimeoutCallback(Channel2 request, long timeout, TimeUnit unit, DeviceEventDispatcher callback) {
        String name = "CMD-" + COMMANDS.incrementAndGet();
        EventBus.getInstance().register(name, callback, callback.getHandler());
        PendingCommand command = new PendingCommand(context, request, name, timeout, unit, new ResponseHandler(context, name));
        Thread runner = new Thread(() -> {
            try {
                command.scheduleTimeout();
                command.runAndAwait(new RequestThread(this, command), 0L);
            } catch (InterruptedException ignore) {
            }
            command.startRunner();
        }, name);
        runner.start();
    }

    @Override
    public SessionListener getListener() {
        return connection;
    }

    @Override
    public void setHandler(DeviceController deviceEventParser) {
        this.handler = deviceEventParser;
    }
}
