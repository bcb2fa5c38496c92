package com.newland.mtype.module.common.printer;

/**
 * Normal (N) or double (D) size.
 */
public enum FontType {
    NORMAL,
    DOUBLE
}
