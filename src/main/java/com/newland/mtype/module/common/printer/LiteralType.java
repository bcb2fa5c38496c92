package com.newland.mtype.module.common.printer;

/**
 * Chinese characters (C) or ASCII (A).
 */
public enum LiteralType {
    CHINESE,
    WESTERN
}
