package com.newland.mtypex.dispatch;

/**
 * State of a driver's connection to the terminal.
 */
public enum ConnectionState {
    IDLE,
    CONNECTED,
    BROKEN,
    CLOSED
}
