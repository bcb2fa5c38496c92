package com.newland.mtype.module.common.emv;

/**
 * How the card's PIN is entered: online PIN, or offline PIN checked by the card.
 */
public enum EmvPinInputType {
    ONLINE,
    OFFLINE
}
