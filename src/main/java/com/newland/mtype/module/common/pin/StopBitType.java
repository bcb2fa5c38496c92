package com.newland.mtype.module.common.pin;

/**
 * Stop bits of the serial line: 1 or 2.
 */
public enum StopBitType {
    ONE,
    TWO
}
