package com.newland.mtype.module.common.pin;

/**
 * Public keys to load (codes 02, 04, FF).
 */
public enum LoadPKType {
    RSA_1024,
    RSA_2048,
    DEFAULT
}
