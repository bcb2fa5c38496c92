package com.newland.mtype.module.common.lcd;

/**
 * Outcome of loading a menu: success (0), or failure codes -1, -2, -3.
 */
public enum LoadMenuResult {
    SUCCESS,
    FAILED,
    MAC_ERROR,
    PACKAGE_ERROR
}
