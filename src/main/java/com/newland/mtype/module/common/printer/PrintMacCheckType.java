package com.newland.mtype.module.common.printer;

/**
 * Whether the printed data carries a MAC, and by which algorithm.
 */
public enum PrintMacCheckType {
    MAC_NONE,
    MAC_X99,
    MAC_X919,
    MAC_ECB
}
