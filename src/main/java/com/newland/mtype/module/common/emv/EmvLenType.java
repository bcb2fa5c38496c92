package com.newland.mtype.module.common.emv;

/**
 * Whether an EMV data element has a fixed or a variable length.
 */
public enum EmvLenType {
    FIXED,
    VARIABLE
}
