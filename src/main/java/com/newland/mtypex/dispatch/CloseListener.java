package com.newland.mtypex.dispatch;

/**
 * Called when a connection is to be closed.
 */
public interface CloseListener {
    void onClose();
}
