package com.newland.mtype.module.common.pin;

/**
 * How PIN entry is confirmed: ENTER enabled or disabled (codes 0, 1), and the two variants that
 * also accept a short PIN (codes 2, 3).
 */
public enum PinConfirmType {
    ENABLE_ENTER,
    DISABLE_ENTER,
    ENABLE_ENTER_COMPLETE,
    DISABLE_ENTER_COMPLETE
}
