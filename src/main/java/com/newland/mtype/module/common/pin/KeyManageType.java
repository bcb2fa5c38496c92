package com.newland.mtype.module.common.pin;

/**
 * How the PIN pad manages its keys: master/session, fixed, or DUKPT.
 */
public enum KeyManageType {
    MKSK,
    FIXED,
    DUKPT
}
