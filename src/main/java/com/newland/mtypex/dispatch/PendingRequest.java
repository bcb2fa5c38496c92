package com.newland.mtypex.dispatch;

import app.device.protocol.Channel2;
import com.newland.mtypex.result.DeviceResponse;

/**
 * 等待应答指令
 */
public class PendingRequest {

    public final ConnectionManager owner;

    public final Object lock;
    public Channel2 request;
    public Long timestamp;
    public Long timeout;
    public int serialId;
    public volatile boolean done;
    // 应答结果
    public DeviceResponse result;
    // 应答回调
    public ResponseCallback callback;

    public PendingRequest(ConnectionManager owner, Channel2 request,
                          ResponseCallback callback, Long timeout) {
        this.owner = owner;
        this.done = false;
        this.lock = new Object();
        this.timestamp = System.currentTimeMillis();
        this.callback = callback;
        // Each request takes its own serial id from the manager's allocator, and encode sends it
        // along.
        this.serialId = ConnectionManager.getSerialAllocator(this.owner).allocate(ConnectionManager.getSerialKey(), 2).intValue();
        this.request = request;
        // A non-positive timeout becomes 2 * 60 * 1000 = 120000 ms. The value is unboxed here, so
        // it must not be null.
        if (timeout > 0) {
            this.timeout = timeout;
        } else {
            this.timeout = 2 * 60 * 1000L;
        }
    }

    public static Long getTimestamp(PendingRequest request) {
        return request.timestamp;
    }

    public static Long getTimeout(PendingRequest request) {
        return request.timeout;
    }

    public static int getSerialId(PendingRequest request) {
        return request.serialId;
    }

    public static Channel2 getRequest(PendingRequest pendingRequest) {
        return pendingRequest.request;
    }

    /**
     * The done flag is read and set under the lock, so only the first final reply counts. The
     * flag is FrameCodec's "continued" (code 08): such a reply only goes to the callback and leaves
     * done false. A refused reply is final, a FailedResult, and wakes the waiter.
     */
    public void complete(boolean error, DeviceResponse result) {
        synchronized (lock) {
            if (done) return;
            if (!error) {
                // A null result keeps any value stored earlier.
                if (result != null) {
                    this.result = result;
                }
                if (ConnectionManager.getLogger().isDebugEnabled()) {
                    ConnectionManager.getLogger().debug("notify thread:" + lock + ",serialId:" + serialId);
                }
                lock.notify();
                done = true;
            } else {
                callback.onResponse(result);
            }
        }
    }

    // 对指令进行编码
    public byte[] encode() {
        return owner.codec.encode(serialId, request);
    }

    public DeviceResponse await() throws InterruptedException {
        synchronized (lock) {
            if (ConnectionManager.getLogger().isDebugEnabled()) {
                ConnectionManager.getLogger().debug("start waiting!!thread:" + lock + ",serialId:" + serialId);
            }
            // Waits at most the request's timeout and then returns whatever result is stored, which
            // is null if none arrived.
            if (!done) {
                lock.wait(timeout);
            }
            if (ConnectionManager.getLogger().isDebugEnabled()) {
                ConnectionManager.getLogger().debug("notify finished!thread:" + lock + ",serialId:" + serialId + " finished!");
            }
            return result;
        }
    }

}
