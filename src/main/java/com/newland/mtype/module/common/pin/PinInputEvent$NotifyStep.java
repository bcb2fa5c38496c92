package com.newland.mtype.module.common.pin;

/**
 * A key the PIN pad reports while the PIN is typed: a digit entered, the last one erased, or
 * ENTER. (The name is the nested one the SDK's callers import.)
 */
public enum PinInputEvent$NotifyStep {
    INPUT,
    BACKSPACE,
    ENTER
}
