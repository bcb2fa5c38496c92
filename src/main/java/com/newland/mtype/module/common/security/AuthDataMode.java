package com.newland.mtype.module.common.security;

/**
 * How authentication data is computed: 3DES in ECB mode, or with the public or private key.
 */
public enum AuthDataMode {
    ECB_TDES,
    PUBLIC_KEY,
    PRIVATE_KEY
}
