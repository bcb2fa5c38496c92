package com.newland.mtype.module.common.lcd;

/**
 * Whether a rectangle is drawn filled (first, sent as 1) or as an outline (sent as 0).
 */
public enum FilledType {
    FILLED,
    OUTLINE
}
