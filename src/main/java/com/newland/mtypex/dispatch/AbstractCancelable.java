/*
 * Base for requests that act as both a channel and a completion callback; onFinished passes a
 * finish to the listener at most once, and the shared cancelled flag marks it as handled.
 */
package com.newland.mtypex.dispatch;

import app.device.protocol.Channel2;

/**
 * 可取消指令
 */
public abstract class AbstractCancelable implements Channel2, Callback2 {
    
    public volatile Boolean cancelled = false;

    public Callback2 listener;

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    public boolean isCancelled() {
        return cancelled;
    }
    
    @Override
    public void onFinished() {
        // Holding the monitor makes the check and the set one step, so two finishes at once notify
        // the listener only once.
        synchronized (this) {
            // 已取消
            if (cancelled) {
                return;
            }
            if (listener != null) {
                listener.onFinished();
            }

            // 设置取消处理标记，表示已处理
            cancelled = true;
        }
    }

    public abstract Channel2 createRequest();
    
}
