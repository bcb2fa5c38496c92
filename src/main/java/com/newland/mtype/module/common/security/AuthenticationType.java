package com.newland.mtype.module.common.security;

/**
 * Whether the terminal makes authentication data or checks data it is given.
 */
public enum AuthenticationType {
    MAKE_DATA,
    CHECK_DATA
}
