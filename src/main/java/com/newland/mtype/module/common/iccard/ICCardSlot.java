package com.newland.mtype.module.common.iccard;

/**
 * The contact card slot a command works on.
 */
public enum ICCardSlot {
    IC1
}
