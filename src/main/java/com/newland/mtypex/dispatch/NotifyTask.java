/*
 * Runnable that hands one request and response pair to a message listener, so delivery can be run
 * as a task.
 */
package com.newland.mtypex.dispatch;

/**
 * 通知任务
 */
public class NotifyTask implements Runnable {

    public final Dispatcher owner;
    public final MessageListener listener;
    public final byte[] request;
    public final byte[] response;

    public NotifyTask(Dispatcher owner, MessageListener listener, byte[] request, byte[] response) {
        this.owner = owner;
        this.listener = listener;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            listener.onMessage(request, response);
        } catch (Exception e) {
            Dispatcher.getLogger().error("notify msg meet error!", e);
        }
    }

}
