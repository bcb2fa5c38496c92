package com.newland.mtype.module.common.externalPin;

/**
 * The outcome of a raw exchange with the PIN pad: answered, refused, or no answer in time (codes 0, 1, 2).
 */
public enum TransResultCode {
    SUCCESS,
    FAILED,
    TIMEOUT
}
