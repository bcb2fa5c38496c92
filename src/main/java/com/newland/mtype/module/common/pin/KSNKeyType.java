package com.newland.mtype.module.common.pin;

/**
 * DUKPT keys to load (codes 1-4): the initial key plain or encrypted, for PIN or for data.
 */
public enum KSNKeyType {
    PIN_KEY_PLAIN,
    PIN_KEY_ENCRYPTED,
    DATA_KEY_PLAIN,
    DATA_KEY_ENCRYPTED
}
