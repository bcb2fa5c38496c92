package com.newland.mtype.module.common.iccard;

/**
 * The kind of contact card in a slot.
 */
public enum ICCardType {
    CPUCARD
}
