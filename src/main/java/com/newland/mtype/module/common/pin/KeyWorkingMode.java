package com.newland.mtype.module.common.pin;

/**
 * What a working key may do: encrypt (0), decrypt (1), both (2).
 */
public enum KeyWorkingMode {
    ENCRYPT,
    DECRYPT,
    BOTH
}
