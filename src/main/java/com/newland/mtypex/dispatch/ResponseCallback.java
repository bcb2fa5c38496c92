package com.newland.mtypex.dispatch;

import com.newland.mtypex.result.DeviceResponse;

/**
 * 应答回调通知
 */
public interface ResponseCallback {

    /**
     * 处理应答结果
     */
    void onResponse(DeviceResponse deviceResponse);

}
