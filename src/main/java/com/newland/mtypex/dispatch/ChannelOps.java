package com.newland.mtypex.dispatch;

import app.device.DeviceController;
import app.device.protocol.Channel2;
import com.newland.mtypex.result.DeviceResponse;
import device.event.DeviceEventDispatcher;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 设备连接操作
 */
public interface ChannelOps {

    /**
     * 检查连接是否打开
     */
    boolean isOpen();

    /**
     * 检查连接是否处于运行状态
     */
    boolean isRunning();

    /**
     * 获取连接状态
     */
    ConnectionState getStatus();

    /**
     * 启动连接
     */
    void start();

    /**
     * 停止连接
     */
    void stop();

    /**
     * 重置连接
     */
    void reset();

    /**
     * 发送指令，等待结果返回
     */
    DeviceResponse sendRequest(Channel2 request);

    /**
     * 发送指令，等待timeout设定的时间
     */
    DeviceResponse sendWithTimeout(Channel2 request, long timeout, TimeUnit unit);

    /**
     * 发送指令，不等待应答
     */
    DeviceResponse sendWithoutWait(Channel2 request);

    /**
     * 发送指令，结果通过callback返回
     */
    void sendWithCallback(Channel2 request, DeviceEventDispatcher callback);

    /**
     * 发送指令，等待timeout设定的时间，结果通过callback返回
     */
    void sendWithTimeoutCallback(Channel2 request, long timeout, TimeUnit unit, DeviceEventDispatcher callback);

    /**
     * 获取连接监听者
     */
    SessionListener getListener();

    /**
     * 设置设备消息事件处理者
     */
    void setHandler(DeviceController deviceEventParser) throws Exception;
}
