package com.newland.mtype;

/**
 * Charge state reported by the terminal, one byte on the wire (0, 1, 2 in this order).
 */
public enum BatteryChargeStatus {
    NOT_CHARGING,
    CHARGING,
    FULLY_CHARGED
}
