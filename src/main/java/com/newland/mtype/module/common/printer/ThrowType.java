package com.newland.mtype.module.common.printer;

/**
 * How paper is fed: by lines (L) or by steps (S).
 */
public enum ThrowType {
    BY_LINE,
    BY_STEP
}
