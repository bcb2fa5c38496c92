package com.newland.mtypex.dispatch;

/**
 * Callbacks for receive, send and close activity on a session.
 */
public interface SessionListener {

    /**
     * @param listener 监听者
     */
    void onReceive(MessageListener listener);

    /**
     * @param listener 监听者
     */
    void onSend(MessageListener listener);

    void onClose();

}
