package com.newland.mtypex.dispatch;

import app.device.protocol.Channel2;
import app.device.protocol.FrameCodec;
import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.result.FailedResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import util.IdGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A session over one link to the terminal: gives each request a serial, writes its frame, and
 * matches the replies the link reads back to the waiting requests by that serial.
 */
public class ConnectionManager implements Session2 {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConnectionManager.class);
    private static final String SERIAL_KEY = "serial";

    public final FrameCodec codec = new FrameCodec();
    public final IdGenerator serialAllocator = new IdGenerator(255L);
    public final Map<Integer, PendingRequest> pendingRequests = new ConcurrentHashMap<>();
    public final Dispatcher received = new Dispatcher();
    public final Dispatcher sent = new Dispatcher();
    public final ChannelHub hub;
    public final String name;
    public volatile boolean connected;

    public ConnectionManager(String name, InputStream in, OutputStream out) {
        this.name = name;
        this.hub = new ChannelHub(this, in, out);
        this.connected = true;
        hub.start();
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static String getSerialKey() {
        return SERIAL_KEY;
    }

    public static IdGenerator getSerialAllocator(ConnectionManager manager) {
        return manager.serialAllocator;
    }

    public static Map<Integer, PendingRequest> getPendingRequests(ConnectionManager manager) {
        return manager.pendingRequests;
    }

    @Override
    public DeviceResponse sendSync(Channel2 channel2, long timeoutMillis) throws IOException, InterruptedException {
        return sendAsync(channel2, null, timeoutMillis);
    }

    /**
     * Blocks until the final reply; replies the terminal marks as continued go to the handler.
     */
    @Override
    public DeviceResponse sendAsync(Channel2 channel2, ResponseCallback handler, long timeoutMillis) throws IOException, InterruptedException {
        if (!connected) {
            throw new IOException("connection " + name + " is closed");
        }
        PendingRequest request = new PendingRequest(this, channel2, handler, timeoutMillis);
        pendingRequests.put(request.serialId, request);
        byte[] frame = request.encode();
        try {
            hub.write(frame);
        } catch (IOException e) {
            pendingRequests.remove(request.serialId);
            throw e;
        }
        sent.notify(frame, null);
        return request.await();
    }

    /**
     * A reply read from the link: handed to the request that waits under its serial.
     */
    public void handleResponse(byte[] head, byte[] body) {
        int serialId = head[2] & 0xFF;
        PendingRequest request = pendingRequests.get(serialId);
        if (request == null) {
            LOGGER.warn("no request waits for serial " + serialId);
            return;
        }
        codec.parseResponse(PendingRequest.getRequest(request), body, new WaiterCallback(this, request, serialId));
        received.notify(head, body);
    }

    public void handleEvent(byte[] head, byte[] body) {
        received.notify(head, body);
    }

    @Override
    public void onReceive(MessageListener listener) {
        received.add(listener);
    }

    @Override
    public void onSend(MessageListener listener) {
        sent.add(listener);
    }

    /**
     * The link is gone: every waiting request fails.
     */
    @Override
    public void onClose() {
        connected = false;
        for (PendingRequest request : new ArrayList<>(pendingRequests.values())) {
            request.complete(false, new FailedResult(new DeviceRTException(-103, "connection " + name + " closed")));
        }
        pendingRequests.clear();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void close() {
        hub.close();
        onClose();
        received.shutdown();
        sent.shutdown();
    }
}
