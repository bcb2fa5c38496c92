package com.newland.exception;

/**
 * Outcome of one command sent over the K21 link.
 */
public enum ResultCode {
    SUCCESS,
    CONTINUE,
    FAILED,
    USER_CANCEL,
    PACKAGE_ERROR
}
