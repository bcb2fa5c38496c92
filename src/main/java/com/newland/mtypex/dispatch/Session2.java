/*
 * Session that sends requests either by blocking for the response or through a callback, gets
 * listener registration and close from its parents, and reports its connection state and name.
 */
package com.newland.mtypex.dispatch;

import app.device.protocol.Channel2;
import com.newland.mtypex.result.DeviceResponse;
import java.io.Closeable;
import java.io.IOException;

/**
 * 会话
 * 发送指令、接收事件。
 */
public interface Session2 extends SessionListener, Closeable {

    /**
     * 发送指令，阻塞等待结果
     */
    DeviceResponse sendSync(Channel2 channel2, long timeoutMillis) throws IOException, InterruptedException;

    /**
     * 发送请求，应答通过handler通知
     */
    DeviceResponse sendAsync(Channel2 channel2, ResponseCallback handler, long timeoutMillis) throws IOException, InterruptedException;

    boolean isConnected();

    /**
     * 获取Session标识
     */
    String getName();

}
