package com.newland.mtype.module.common.cardreader;

/**
 * The card a multi-reader found: chip, magnetic stripe or contactless.
 */
public enum CommonCardType {
    ICCARD,
    MSCARD,
    RFCARD
}
