package com.newland.exception;

/**
 * State of the K21 secure processor's link as its status bytes report it.
 */
public enum ErrorCode {
    PREPARED,
    BUSY,
    BUSY_IN_TRANSACTION,
    HOLD_TRANSACTION,
    CMD_INVOKE,
    CONNECT_FAILED,
    DIS_CONNECTED,
    SECURITY_ATTACK
}
