/*
 * Finishes a pending command while holding its monitor: if a listener is still attached, it
 * cancels the timeout task, notifies the listener, then detaches it.
 */
package com.newland.mtypex.dispatch;

/**
 * 完成指令处理
 */
public class CompleteTask implements Runnable {

    public final PendingCommand message;

    public CompleteTask(PendingCommand message) {
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (PendingCommand.getMonitor(message)) {
            if (PendingCommand.getListener(message) != null) {
                // 取消超时任务
                PendingCommand.getTimeoutTask(message).cancel();
                // 通知监听者指令已完成
                PendingCommand.getListener(message).onCompleted(message);
                // With the listener cleared, a second run does nothing, so completion is reported
                // once.
                PendingCommand.setListener(message, null);
            }
        }
    }

}
