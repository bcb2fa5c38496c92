package com.newland.mtype.module.common.externalPin;

/**
 * Data bits of the serial line: 7 or 8.
 */
public enum DataBitType {
    DATA_BIT_7,
    DATA_BIT_8
}
