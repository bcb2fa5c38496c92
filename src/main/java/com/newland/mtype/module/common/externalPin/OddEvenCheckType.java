package com.newland.mtype.module.common.externalPin;

/**
 * Parity of the serial line.
 */
public enum OddEvenCheckType {
    NONE,
    ODD,
    EVEN
}
