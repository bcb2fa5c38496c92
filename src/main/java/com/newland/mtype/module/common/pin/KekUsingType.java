package com.newland.mtype.module.common.pin;

/**
 * How a loaded main key arrives (codes 1-6): plain, encrypted under the key of the given index, or under the transport key, each as DES or 3DES.
 */
public enum KekUsingType {
    MAIN_KEY,
    ENCRYPT_KEY,
    TRANSPORT_KEY,
    MAIN_KEY_3DES,
    ENCRYPT_KEY_3DES,
    TRANSPORT_KEY_3DES
}
