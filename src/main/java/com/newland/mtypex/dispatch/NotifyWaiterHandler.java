/*
 * Completion listener that wakes a thread waiting on the command object itself.
 */
package com.newland.mtypex.dispatch;

/**
 * 应答处理通知
 */
public class NotifyWaiterHandler implements CommandListener {

    public final ClientContext owner;

    public NotifyWaiterHandler(ClientContext owner) {
        this.owner = owner;
    }

    /**
     * 处理应答
     *
     * @param command 指令
     */
    @Override
    public void onCompleted(PendingCommand command) {
        if (command == null) {
            return;
        }
        // 唤醒在该指令上等待的线程
        synchronized (command) {
            // notify wakes only one waiter, and only threads that wait on this same command object
            // while holding its monitor.
            command.notify();
        }
    }

}
