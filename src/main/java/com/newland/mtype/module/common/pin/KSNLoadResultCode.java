package com.newland.mtype.module.common.pin;

/**
 * Answers to a DUKPT key load: "00" done, "02", "41"-"43", "45", "46" refused.
 */
public enum KSNLoadResultCode {
    SUCCESS,
    PARAM_ERROR,
    KEY_INDEX_ERROR,
    KEY_LENGTH_ERROR,
    CHECK_VALUE_ERROR,
    KSN_ERROR,
    WRITE_ERROR
}
