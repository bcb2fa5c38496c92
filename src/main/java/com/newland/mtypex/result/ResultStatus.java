package com.newland.mtypex.result;

/**
 * Outcome of one command sent to the terminal.
 */
public enum ResultStatus {
    SUCCESS,
    FAILED,
    CONTINUED,
    USER_CANCELED,
    TIMEOUT
}
