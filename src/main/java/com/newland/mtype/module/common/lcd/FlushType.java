package com.newland.mtype.module.common.lcd;

/**
 * When written content reaches the screen: at once (0) or on flush (1).
 */
public enum FlushType {
    IMMEDIATE,
    ON_FLUSH
}
