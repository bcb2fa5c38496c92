package com.newland.mtype.module.common.pin;

/**
 * Answers to a public key load: "00" done, else refused.
 */
public enum LoadPKResultCode {
    SUCCESS,
    FAILED,
    AUTH_FAILED
}
