package com.newland.mtype.module.common.rfcard;

/**
 * Contactless card families: type A, type B and Mifare One (codes 0x0A, 0x0B, 0x0C).
 */
public enum RFCardType {
    ACARD,
    BCARD,
    M1CARD
}
