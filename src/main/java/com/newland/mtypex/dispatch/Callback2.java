package com.newland.mtypex.dispatch;

/**
 * 完成回调监听者
 */
public interface Callback2 {

    /**
     * 完成回调通知
     */
    void onFinished();
}
