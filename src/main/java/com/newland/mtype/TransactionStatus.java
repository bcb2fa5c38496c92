package com.newland.mtype;

/**
 * State of the transaction lock a driver holds on the terminal.
 */
public enum TransactionStatus {
    IDLE,
    OPENED,
    LOCKED
}
