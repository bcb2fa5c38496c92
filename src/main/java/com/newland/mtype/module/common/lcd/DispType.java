package com.newland.mtype.module.common.lcd;

/**
 * How the screen shows what is written to it: at once, or held until flushed.
 */
public enum DispType {
    NORMAL,
    HOLD
}
