package com.newland.mtype.module.common.pin;

/**
 * Working keys: PIN, MAC and data encryption keys (codes 1-3).
 */
public enum WorkingKeyType {
    PININPUT,
    MAC,
    DATAENCRYPT
}
